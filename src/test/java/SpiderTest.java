/*
 * Tests tick single spiders with live on small Vector scenes and then check position, size, and
 * which spiders were removed from or added to the scene; malen is checked by drawing onto an
 * in-memory image. Helpers build scenes, age a spider until it dies, feed a hunter one prey, and
 * compare text pixels with a reference drawing.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class SpiderTest {

 /**
  * Copying into a new Vector gives live a scene it can grow and shrink; the list from
  * Arrays.asList alone is fixed-size.
  */
 static Vector scene(Spider... spiders) { return new Vector(Arrays.asList(spiders)); }

 /** Lets a spider die of age, alone, after 501 ticks. */
 static Spider corpse(int gr) {
  Spider s = new Spider(100, 100, gr);
  Vector v = scene(s);
  // 501 ticks, because the spider is still alive after 500 and dead after the 501st, as the ageing
  // test shows.
  for (int i = 0; i <= 500; i++) s.live(v);
  return s;
 }

 /** One tick with a prey on the hunter's own spot. */
 static void feed(Spider h, int prey) { h.live(scene(h, new Spider(h.getX(), h.getY(), prey))); }

 /** True where every pixel of the text, drawn alone at x, y, is black in img. */
 static boolean shows(BufferedImage img, String text, int x, int y) {
  // A new RGB image starts all black, so only the drawn text is white in the reference.
  BufferedImage ref = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
  Graphics g = ref.getGraphics();
  g.setColor(Color.white);
  g.drawString(text, x, y);
  int pixels = 0;
  for (int i = 0; i < img.getWidth(); i++)
   for (int j = 0; j < img.getHeight(); j++)
    if (ref.getRGB(i, j) == Color.white.getRGB())
    {
     if (img.getRGB(i, j) != Color.black.getRGB()) return false;
     pixels++;
    }
  // Requiring at least one pixel stops an empty or off-image text from passing with nothing
  // checked.
  return pixels > 0;
 }

 @Test
 public void fleesBiggerAndKeepsApartFromBrother() {
  Spider s = new Spider(100, 100, 40);
  s.live(scene(s, new Spider(100, 120, 50))); // 20 pixels, inside the fear range 10*3+4
  assertEquals(100, s.getX());
  assertEquals(80, s.getY());
  Spider t = new Spider(100, 100, 40);
  t.live(scene(t, new Spider(130, 100, 38))); // 2 smaller is a brother, nearer than 40
  assertEquals(80, t.getX());
  assertEquals(100, t.getY());
 }

 @Test
 public void huntsSmallerAndCatchesItWithinItsSize() {
  Spider h = new Spider(100, 100, 40);
  Spider prey = new Spider(145, 100, 37);
  Vector v = scene(h, prey);
  h.live(v); // 45 pixels: a step of 8 toward it, no catch
  assertEquals(108, h.getX());
  assertEquals(40, h.getGroesse());
  assertTrue(v.contains(prey));
  h.live(v); // 37 pixels: caught
  // The catch adds 18 to the hunter's 40 and takes the prey out of the scene.
  assertEquals(58, h.getGroesse());
  assertFalse(v.contains(prey));
 }

 @Test
 public void eatsCorpseUntilItIsGone() {
  Spider ass = corpse(5);
  Spider geier = new Spider(ass.getX() + 10, ass.getY(), 20);
  Vector v = scene(geier, ass);
  // Each bite moves one unit of size from the corpse to the eater, and the scene keeps the corpse
  // until it is used up.
  geier.live(v);
  assertEquals(21, geier.getGroesse());
  assertEquals(3, ass.getGroesse());
  assertTrue(v.contains(ass));
  geier.live(v);
  assertEquals(22, geier.getGroesse());
  assertFalse(v.contains(ass));
 }

 @Test
 public void tiredAboveSattAndSplitsAboveOnePointTwoSatt() {
  Spider t = new Spider(100, 100, 40); // satt 80
  feed(t, 37);
  feed(t, 55); // 85
  int x = t.getX(), y = t.getY();
  Vector v = scene(t, new Spider(x, y, 10));
  t.live(v); // tired: lets the prey be and stays
  assertEquals(85, t.getGroesse());
  assertEquals(2, v.size());
  assertEquals(y, t.getY());
  Spider s = new Spider(100, 100, 40);
  feed(s, 37);
  feed(s, 36);
  feed(s, 73); // 112, above 96
  v = scene(s);
  s.live(v);
  assertTrue(s.stinks());
  // The parent stays in the scene and three young of 37 are added beside it.
  assertEquals(4, v.size());
  for (int i = 1; i < 4; i++)
  {
   Spider young = (Spider) v.get(i);
   assertEquals(37, young.getGroesse());
   assertEquals(s.getY(), young.getY());
  }
 }

 @Test
 public void shrinksEveryHundredTicksAndDiesAfterFiveHundred() {
  Spider s = new Spider(100, 100, 60);
  Vector v = scene(s);
  for (int i = 0; i < 100; i++) s.live(v);
  // One shrink step after 100 ticks takes 60 to 58.
  assertEquals(58, s.getGroesse());
  for (int i = 100; i < 500; i++) s.live(v);
  assertFalse(s.stinks());
  s.live(v);
  assertTrue(s.stinks());
  int y = s.getY();
  s.live(v); // a dead spider no longer acts
  assertEquals(y, s.getY());
 }

 @Test
 public void malenPutsSpiderInsideAndPaintsMoodAgeIdSizeOrRip() {
  BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
  Graphics g = img.getGraphics();
  g.setColor(Color.yellow);
  g.fillRect(0, 0, 200, 200);
  g.setClip(0, 0, 200, 200);
  // Read before the constructor runs, because the id drawn for the new spider is expected to equal
  // this value.
  int id = Spider.individuals;
  Spider s = new Spider(300, -5, 40);
  s.malen(g);
  // Clamped by its size to the clip: x becomes 200 - 40 = 160 and y rises from -5 to 40.
  assertEquals(160, s.getX());
  assertEquals(40, s.getY());
  assertEquals(Color.green.getRGB(), img.getRGB(145, 40));
  assertTrue(shows(img, "0", 152, 50));
  assertTrue(shows(img, "" + id, 155, 30));
  assertTrue(shows(img, "40", 155, 60));
  Spider rip = corpse(60);
  rip.malen(g);
  assertTrue(shows(img, "RIP", rip.getX() - 5, rip.getY() + 10));
 }

 @Test
 public void gehezuGoesATenthOfTheWay() {
  Spider s = new Spider(100, 100, 10);
  // A tenth of each distance: (200-100)/10 = 10 and (150-100)/10 = 5.
  s.gehezu(200, 150);
  assertEquals(110, s.getX());
  assertEquals(105, s.getY());
 }
}
