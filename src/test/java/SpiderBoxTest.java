import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class SpiderBoxTest {

 /** Starts the program as a user does and returns its window once it is on the screen. */
 static SpiderBox start() throws Exception {
  SpiderBox.main(new String[0]);
  Thread.sleep(1000); // time for the window to be mapped and laid out
  for (Frame f : Frame.getFrames())
   if (f.isShowing()) return (SpiderBox) f;
  throw new AssertionError("no window");
 }

 static Object field(SpiderBox box, String name) throws Exception {
  Field f = SpiderBox.class.getDeclaredField(name);
  f.setAccessible(true);
  return f.get(box);
 }

 static void click(int x, int y) throws Exception {
  Robot robot = new Robot();
  robot.mouseMove(x, y);
  robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
  robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
 }

 /** Run in a child java: starts the program and presses its EXIT button. */
 public static class PressExit {
  public static void main(String[] args) throws Exception {
   Button exit = (Button) start().getComponent(1);
   Point p = exit.getLocationOnScreen();
   click(p.x + exit.getWidth() / 2, p.y + exit.getHeight() / 2);
  }
 }

 @After
 public void close() {
  for (Frame f : Frame.getFrames()) f.dispose();
 }

 @Test
 public void mainShowsLabelExitAndTwoCrawlingSpiders() throws Exception {
  SpiderBox box = start();
  assertEquals("Spider 3.0 (c) Krabbelwerk", ((Label) box.getComponent(0)).getText());
  assertEquals("EXIT", ((Button) box.getComponent(1)).getLabel());
  Vector scene = (Vector) field(box, "scene");
  assertEquals(2, scene.size());
  Spider s = (Spider) scene.get(0);
  assertEquals(40, s.getGroesse());
  assertEquals(40, ((Spider) scene.get(1)).getGroesse());
  for (int i = 0; i < 100 && s.getX() == 100 && s.getY() == 100; i++) Thread.sleep(20);
  assertNotEquals(new Point(100, 100), new Point(s.getX(), s.getY()));
  Graphics g = box.getGraphics();
  g.setClip(300, 300, 50, 50); // only a part of the window is repainted
  FutureTask<Object> painter = new FutureTask<>(() -> box.paint(g), null);
  synchronized (scene) { // holds off the simulation step
   box.paint(g);
   assertTrue(s.getX() >= 40 && s.getY() >= 40); // kept inside the window, not the clip
   new Thread(painter).start();
   Thread.sleep(500);
   scene.removeAllElements(); // spiders taken out while paint waits
  }
  painter.get(); // throws if paint failed
 }

 @Test
 public void mousePressAddsSpiderOfSizeXTenthThere() throws Exception {
  SpiderBox box = start();
  Vector scene = (Vector) field(box, "scene");
  Point p = box.getLocationOnScreen();
  click(p.x + 300, p.y + 250);
  for (int i = 0; i < 500 && scene.size() == 2; i++) Thread.sleep(5);
  Spider s = (Spider) scene.lastElement();
  assertEquals(3, scene.size());
  assertEquals(30, s.getGroesse());
  assertEquals(300, s.getX(), 15); // at most one step, of size/2, since the press
  assertEquals(250, s.getY(), 15);
 }

 @Test(timeout = 60000)
 public void uptimeRisesAndAtThirtyANewSpiderAppears() throws Exception {
  SpiderBox box = start();
  Vector scene = (Vector) field(box, "scene");
  Object first = scene.get(0), second = scene.get(1);
  while (scene.size() == 2) Thread.sleep(20);
  assertEquals(30L, field(box, "uptim"));
  Spider s = (Spider) scene.get(2);
  assertSame(first, scene.get(0));
  assertSame(second, scene.get(1));
  assertTrue(s.getGroesse() >= 20 && s.getGroesse() < 50);
 }

 @Test
 public void exitEndsTheProgramWithCodeZero() throws Exception {
  Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
    "-cp", System.getProperty("java.class.path"), PressExit.class.getName()).inheritIO().start();
  try
  {
   assertTrue(p.waitFor(30, TimeUnit.SECONDS));
   assertEquals(0, p.exitValue());
  }
  finally { p.destroyForcibly(); }
 }
}
