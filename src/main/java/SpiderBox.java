/*
 * Opens an AWT window that hosts the spider simulation. The constructor seeds two spiders and
 * starts a background thread whose loop runs each spider's live on the shared scene Vector about
 * every 200 ms, counts uptime in seconds and requests a repaint. paint draws all spiders while
 * holding the scene lock, and every 30 seconds of uptime it adds a randomly placed spider. A mouse
 * press adds one at the click point.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class SpiderBox extends Frame implements Runnable {
 private Color boxFarbe;
 private Label versi = new Label();
 private Button exit = new Button();
 private FlowLayout myFlowLayout = new FlowLayout();
 private Vector scene;
 private long clk = 0;
 private long uptim = 0;
 private boolean morelive = false;

   public SpiderBox()
   {
     boxFarbe=Color.yellow;
     this.setLayout(myFlowLayout);
     this.setBackground(boxFarbe);
     versi.setText("Spider 3.0 (c) Krabbelwerk");
     exit.setLabel("EXIT");
     exit.addMouseListener(new MouseAdapter(){
      public void mouseClicked(MouseEvent e){
         exit_mouseClicked(e);
      }
    });

     add(versi, null);
     add(exit, null);

    this.addMouseListener(new MouseAdapter(){
      public void mousePressed(MouseEvent e){
          canvas_mousePressed(e);
      }
    });
    scene = new Vector();
    scene.addElement(new Spider(100,100,40));
    scene.addElement(new Spider(200,200,40));

    // The thread starts before main sets the size and makes the window visible; it loops forever
    // and ends through System.exit from the EXIT button.
    Thread liveDaemon = new Thread(this);
    liveDaemon.start();

    }

public static void main(String[] args) {
  SpiderBox box = new SpiderBox();
  box.setSize(640, 480);
  box.setVisible(true);
}

public void paint(Graphics g) {
  // Malen der Spinnen
  g.setClip(0, 0, getWidth(), getHeight()); // das ganze Fenster, auch wenn nur ein Teil neu gemalt wird
  synchronized (scene) {
  for (Enumeration e = scene.elements() ; e.hasMoreElements() ;)
    {
    Spider s =(Spider) e.nextElement();
    s.malen(g);
    }
  }
    g.drawString("Uptime: "+uptim,g.getClipBounds().width-150,50);
    // Alle 30s neue Spinne
    if (morelive)
       {
       // Size is random from 20 to 49 and the position is anywhere in the clip; resetting morelive
       // adds one spider per 30-second mark.
       scene.addElement(new Spider( (int)(g.getClipBounds().width*Math.random()),
                 (int)(g.getClipBounds().height*Math.random()),
                 (int)(30*Math.random()+20)));
       morelive=false;
       }
}



public void exit_mouseClicked(MouseEvent e) {
    System.exit(0);
  }

public void canvas_mousePressed(MouseEvent e) {
    int x=e.getX();
    int y=e.getY();
    // Size comes from the click's x: a click at x 300 makes a size 30 spider.
    scene.addElement(new Spider(x,y,x/10));
  }

public void run() {
  while(true)
    {
      // A copy, as live removes eaten spiders from the scene; those do not act any more.
      synchronized (scene) {
      for (Enumeration e = ((Vector) scene.clone()).elements() ; e.hasMoreElements() ;)
      {
        Spider s =(Spider) e.nextElement();
        if (scene.contains(s)) s.live(scene);
      }
      }
      // Uptimezaehlung
      long temp = (new Date()).getTime();
      // Because clk starts at 0, the first pass counts a second at once; after that uptim rises by
      // one per elapsed second, checked once per 200 ms loop.
      if (temp>clk+1000) { uptim++;clk=temp;
         if (uptim%30==0) { // -> Spinnen-Pop!
              morelive = true;
           }

         }

      this.repaint();
      try {
         Thread.sleep(200);
         } catch (InterruptedException e) { }
      }
}
}
