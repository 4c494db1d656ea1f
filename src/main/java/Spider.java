/*
 * Simulates one spider in a 2D world whose position, size, satiety threshold, mood and heading
 * drive both its movement and its drawing. live is called once per tick with the shared Vector of
 * all spiders. It finds the nearest corpse, larger spider, clearly smaller spider and
 * similar-sized spider, picks one mood by a fixed priority, then acts through hunt, eatAss,
 * runAway or a straight step. That Vector may lose eaten spiders and gain offspring. Headings are
 * radians measured clockwise from screen-up, so a step adds sin to x and subtracts cos from y.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Eine Spinne.
 * Definition einer Spinne, die durch die Gegend krabbelt.
 * Weicht anderen Spinnen aus, frisst die kleineren und haut ab vor den
 * groesseren.
 * Frisst auch Leichen.
 */
public class Spider
{
 /**
  * Shared counter across all spiders; each constructor takes the next value as its ID.
  */
 static int individuals = 0; // Spider statische Klassenvariable
 private int ortX;
 private int ortY;
 private int groesse;
 /**
  * Threshold fixed at twice the starting size; growing past it makes the spider tired, and past
  * 1.2 times it makes it split.
  */
 private int satt;
 private int feeling;
 private int spiderID;

 /**
  * Indexed by feeling, so the seven colours line up with the mood constants 0 to 6.
  */
 private final Color SCOLORS[] = {Color.green, Color.red, Color.magenta, Color.pink, Color.cyan, Color.orange, Color.white};
 private final int hangAround=0;
 private final int fear=1;
 private final int distance=2;
 private final int hunt = 3;
 private final int vulture = 4;
 private final int tired = 5;
 private final int dead = 6;

 private double laufRichtung;
 private int alter;

/**
 * Erzeugt eine neue Spinne.
 * @param x, y, gr Startpunkt und Groesse
 */
 public Spider(int x, int y, int gr)
 {
  ortX=x; ortY=y; groesse=gr; satt=gr*2;
  feeling = hangAround;
  spiderID=individuals++;
  laufRichtung = 0.0;
  alter=0;
 }

/** Liefert Ort */
 public int getX() { return ortX; }
 public int getY() { return ortY; }
/** Liefert Groesse */
 public int getGroesse() { return groesse; }
/** Riecht?
 */
 public boolean stinks() { return ( feeling==dead ); }

/** Malt Spinne.
 * Es werden Kreise in verschiedenen Farben gezeichnet,
 * je nachdem, was die Spinne gerade denkt.
 * Ausserdem malt sie ihre ID, ihr Alter und ihre Groesse.
 */
 public void malen(Graphics g)
 {
  // Clamping happens during drawing because the window size is only known here, from the Graphics
  // clip.
  checkBorder(g.getClipBounds());
  g.setColor(SCOLORS[feeling]);
  g.fillOval( ortX-groesse/2, ortY-groesse/2, groesse, groesse);
  g.setColor(Color.black);
  int part = groesse/8;
  if (feeling<dead)
  {
   g.drawString(""+alter,ortX-8,ortY+10);
   part = groesse/2;
    g.drawLine( ortX, ortY,
                (int)(ortX+ part*Math.sin(laufRichtung)),
                (int)(ortY- part*Math.cos(laufRichtung)));
  }
  else
   g.drawString("RIP",ortX-5,ortY+10);
  part = groesse/2;
  g.drawString(""+spiderID,ortX-5,ortY-part+10);
  g.drawString(""+groesse,ortX-5,ortY+part);
 }

/**
 * Bewegt Richtung x,y um 1/10
 */
 public void gehezu(int x, int y)
 {
  // Integer division truncates the step, so moving from 100 toward 50 lands at 95, but within 9
  // pixels of the target the spider no longer moves.
  ortX -= (ortX-x)/10;
  ortY -= (ortY-y)/10;
 }

 /**
  * Prueft Kollision mit den Raendern des Universums.
  */
 void checkBorder(Rectangle r)
 {
  boolean moved = false;
  // A size 40 spider is kept between 40 and width minus 40.
  int margin = groesse;

  if (ortX<margin)
  {
   ortX=margin;
   moved=true;
  }
  else if (ortX>r.width-margin)
  {
   ortX=r.width-margin;
   moved=true;
  }

  if (ortY<margin)
  {
   ortY=margin;
   moved=true;
  }
  else if (ortY>r.height-margin)
  {
   ortY=r.height-margin;
   moved=true;
  }

  if (moved)
  {
   // Any clamp turns the heading randomly by up to one radian either way, so the spider drifts off
   // the wall over later ticks.
   laufRichtung+=2.0*(Math.random()-0.5);
   if (laufRichtung>2*Math.PI) laufRichtung -= 2*Math.PI;
  }
 }


 /** Spiderlive!
 * Scant Umgebung nach Objekten und wird aktiv
 */
 public void live
 (
   Vector v
 )
 {
  if (feeling==dead) return;

  Spider feind = null;
  Spider brother = null;
  Spider futter = null;
  Spider ass = null;
  // These start values act as a search radius: spiders 2000 or more away are ignored.
  int nfei=2000;
  int nbr=2000;
  int nfut=2000;
  int nas=2000;

  feeling=hangAround;

  for (Enumeration e = v.elements() ; e.hasMoreElements() ;)
  {
    Spider s =(Spider) e.nextElement();
    if (s==this) continue;
    // Corpses are checked first, so a dead spider is never counted as enemy or prey, whatever its
    // size.
    if (s.stinks())
    {
      if (dist(s)<nas)
      {
        ass = s;
        nas=dist(s);
      }
    }
    else if (s.getGroesse() > groesse)
    {
      if (dist(s)<nfei)
      {
        feind = s;
        nfei=dist(s);
      }
    }
    else if (s.getGroesse() < (groesse-2))
    {
      // Only spiders more than 2 smaller count as prey; sizes from groesse-2 to groesse fall
      // through to the brother branch.
      if (dist(s)<nfut)
      {
        futter = s;
        nfut=dist(s);
      }
    }
    else if (dist(s)<nbr)
    {
      brother = s;
      nbr=dist(s);
    }
  }

  // Earlier conditions win. Flight distance grows with the size gap: a size 40 spider facing a
  // size 50 one flees when closer than 10*3+4 = 34.
  if ( (feind != null) && (nfei<Math.abs(groesse-feind.getGroesse())*3+4) )
    feeling=fear;
  else if ( (brother != null) && (nbr<groesse) )
    feeling=distance;
  else if ( groesse>satt ) feeling=tired;
  else if ( ass != null ) feeling=vulture;
  else if ( futter != null ) feeling = hunt;

  switch (feeling)
  {
    case fear : runAway(feind);break;
    case distance : runAway(brother);break;
    // The eaten spider is taken out of the shared Vector, so the caller's contains check stops it
    // from acting later in the same tick.
    case hunt : if (hunt(futter)) v.removeElement(futter);break;
    case vulture : if (eatAss(ass)) v.removeElement(ass);break;
    case hangAround :
       ortX+= (int)(Math.sin(laufRichtung)*groesse/5.0);
       ortY-= (int)(Math.cos(laufRichtung)*groesse/5.0);break;
    case tired :
      if ( (ass != null) && (nas<groesse) )   runAway(ass);
      // A spider that started at 40 has satt 80 and splits above 96: at 97 it leaves three of size
      // 32 and becomes a corpse.
      if (groesse>satt*1.2)
        {
          v.addElement(new Spider(ortX,ortY,groesse/3));
          v.addElement(new Spider(ortX,ortY,groesse/3));
          v.addElement(new Spider(ortX,ortY,groesse/3));
          feeling = dead;
        }
      break;
  }

  alter++;
  // Every 100 ticks the spider shrinks by a thirtieth (size 40 loses 1), and after 500 ticks it
  // dies.
  if (alter%100==0) groesse-=groesse/30;
  if (alter>500) feeling=dead;
 }

/**
 * Versucht Spinne zu fangen
 */
public boolean hunt
(
  Spider f
)
{

  int dx = f.getX()-ortX;
  int dy = -(f.getY()-ortY);
  int dist = (int)Math.sqrt(dx*dx+dy*dy);
  // Negating dy makes atan2(dx, dy) the clockwise angle from screen-up, which matches the step
  // formulas.
  laufRichtung = Math.atan2(dx,dy);

  ortX+= (int)(Math.sin(laufRichtung)*groesse/5.0);
  ortY-= (int)(Math.cos(laufRichtung)*groesse/5.0);

 // The catch test uses the distance before this step; on success the hunter gains half the prey's
 // size, so 40 eating 30 becomes 55.
 if (dist>groesse) return false;
 groesse+=f.groesse/2;
 return true;
}

/**
 * Versucht Leiche zu fressen
 */
public boolean eatAss
(
  Spider f
)
{

  int dx = f.getX()-ortX;
  int dy = -(f.getY()-ortY);
  int dist = (int)Math.sqrt(dx*dx+dy*dy);
  laufRichtung = Math.atan2(dx,dy);

  if (dist>groesse)
  {
  ortX+= (int)(Math.sin(laufRichtung)*groesse/6.0);
  ortY-= (int)(Math.cos(laufRichtung)*groesse/6.0);
  }

 if (dist>groesse) return false;

 // Each bite adds 1 to the eater and takes 2 from the corpse; a size 5 corpse reaches 1 on the
 // third bite, and the true result makes live remove it.
 groesse ++;
 f.groesse -=2;
 if (f.groesse>1) return false;
 return true;
}


/**
 * Versucht der Spinne f auszuweichen
 */
public void runAway
(
  Spider f
)
{

  int dx = f.getX()-ortX;
  int dy = -(f.getY()-ortY);

  // Adding pi points the heading straight away from f, and the step of half the size is longer
  // than a hunting step of a fifth.
  laufRichtung = Math.atan2(dx,dy)+Math.PI;

  ortX+= (int)(Math.sin(laufRichtung)*groesse/2.0);
  ortY-= (int)(Math.cos(laufRichtung)*groesse/2.0);
}

  int dist
  (
    Spider t
  )
  {
    int dx = t.getX() - ortX;
    int dy = t.getY() - ortY;
    return (int)Math.sqrt(dx*dx+dy*dy);
  }

}
