/*
 * Paints the sky colour, then two stacked copies of the wall image on each side, scrolled by
 * QSprites.sPinguOffset.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SWall {

	public boolean ok = false;
	
	private final static int ANCHOR_IMG = Graphics.TOP | Graphics.LEFT;


	private Image fr;
	private int wrx = 0, wry = 0, dwy = 0, wh = 0;
	
	
	public SWall() {
		fr = QRes.getImage("/wall.png");
		if (fr != null) {
			ok = true;
			wrx = QSprites.SCREEN_WIDTH - fr.getWidth();
			wry = fr.getHeight() - QSprites.SCREEN_HEIGHT;
			wh = fr.getHeight();
		}
	}

	public void init() {
		dwy = 0;
	}

	
	public void draw() {
		QCanvas.GC.setColor(0x859ef3);
		QCanvas.GC.fillRect(0, 0, QCanvas.IMAGE_WIDTH, QCanvas.IMAGE_HEIGHT);
		QCanvas.GC.setColor(0x000000);
		
		// The scroll repeats every SCREEN_HEIGHT; a second copy one image height higher fills the
		// gap above, and the right column is raised by wry.
		dwy = QSprites.sPinguOffset % QSprites.SCREEN_HEIGHT;
		QCanvas.GC.drawImage(fr, 0, dwy - wh, ANCHOR_IMG);
		QCanvas.GC.drawImage(fr, 0, dwy, ANCHOR_IMG);
		QCanvas.GC.drawImage(fr, wrx, dwy - wh - wry, ANCHOR_IMG);
		QCanvas.GC.drawImage(fr, wrx, dwy - wry, ANCHOR_IMG);
	}
}
