/*
 * Places and animates the seals on both walls from the penguin's height in QSprites.sPinguPY.
 * tick() finds the seal row level with the penguin and turns its world height, and that of one
 * neighbour per side, into screen rows. It also picks each seal's frame, and draw() renders those
 * four seals. SPingu uses the same linit and rinit heights as its bounce targets.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SSeal {

	public boolean ok = false;
	
	// Note: these are shared by SPingu
	public static int[] linit = new int[]{
		-1260, -7660, -14060, -20460,
		-26860, -33260, -39660, -46060,
		-52460, -58860, -65260, -71660,
		-78060, -84460, -90860, -97260,
		-103660, -110060, -116460, -122860};
	
	/**
	 * Each right seal sits 2800 units above its left partner, and both columns step 6400 units up;
	 * as with py, more negative is higher.
	 */
	public static int[] rinit = new int[]{
		-4060, -10460, -16860, -23260,
		-29660, -36060, -42460, -48860,
		-55260, -61660, -68060, -74460,
		-80860, -87260, -93660, -100060,
		-106460, -112860, -119260, -125660};

	private final static int ANCHOR_IMG = Graphics.TOP | Graphics.LEFT;

	private Image[] frl,  frr;
	private int frActl0, frActl1, frActr0, frActr1; // set by tick()
	
	private int srx = 0, sh = 0;

	private final int xoffset = 3;
	private int idx, ply0, pry0, ply1, pry1;
	

	public SSeal() {
		frl =  new Image[3];

		frl[0] = QRes.getImage("/sl0.png");
		frl[1] = QRes.getImage("/sl1.png");
		frl[2] = QRes.getImage("/sl2.png");

		frr =  new Image[3];

		frr[0] = QRes.getImage("/sr0.png");
		frr[1] = QRes.getImage("/sr1.png");
		frr[2] = QRes.getImage("/sr2.png");

		if (frl[0] != null && frl[1] != null && frl[2] != null
				&& frr[0] != null && frr[1] != null && frr[2] != null) {
			ok = true;
			
			// srx sets the right seals xoffset pixels in from the right edge; sh is half a frame
			// height, used to centre each seal on its height.
			srx = QSprites.SCREEN_WIDTH - frr[0].getWidth() - xoffset;
			sh = frr[0].getHeight() / 2;
		}
	}

	public void init() {
		idx = 0;
		frActl0  = 1;
		frActr0  = 1;
		frActl1  = 1;
		frActr1  = 1;
	}

	
	public void draw() {
		QCanvas.GC.drawImage(frl[frActl0],	xoffset, ply0, ANCHOR_IMG);
		QCanvas.GC.drawImage(frr[frActr0],	srx, pry0, ANCHOR_IMG);
		QCanvas.GC.drawImage(frl[frActl1],	xoffset, ply1, ANCHOR_IMG);
		QCanvas.GC.drawImage(frr[frActr1],	srx, pry1, ANCHOR_IMG);
	}
	
	public void tick() {		
		// The same row choice as SPingu: the one seal whose ±335 band can hold the penguin,
		// clamped to the top row.
		idx = QSprites.sPinguPY / 6400;
		if (idx < 0)
			idx = -idx;
		if (idx > linit.length - 1)
			idx = linit.length - 1;

		pry0 = QSprites.sPinguOffset + QSprites.SCREEN_HEIGHT + rinit[idx] / QSprites.M2S - sh;
		ply0 = QSprites.sPinguOffset + QSprites.SCREEN_HEIGHT + linit[idx] / QSprites.M2S - sh;

		// Frame 2 when the penguin is above the seal, 1 inside the ±335 bounce band, 0 below it.
		if (QSprites.sPinguPY < linit[idx] - 335)
			frActl0  = 2;
		else
		if (QSprites.sPinguPY >= linit[idx] - 335
				&& QSprites.sPinguPY <= linit[idx] + 335)
			frActl0  = 1;
		else
			frActl0  = 0;
		
		if (QSprites.sPinguPY < rinit[idx] - 335)
			frActr0  = 2;
		else
		if (QSprites.sPinguPY >= rinit[idx] - 335
			&& QSprites.sPinguPY <= rinit[idx] + 335)
			frActr0  = 1;
		else
			frActr0  = 0;
		
		// neighbouring seals
		idx++;
		// The second left seal is the next one up and the second right seal the next one down;
		// past either end the first seal of that side is drawn again in its place.
		if (idx <= linit.length - 1) {
			ply1 = QSprites.sPinguOffset + QSprites.SCREEN_HEIGHT + linit[idx] / QSprites.M2S - sh;
			if (QSprites.sPinguPY < linit[idx] - 335)
				frActl1  = 2;
			else
				if (QSprites.sPinguPY >= linit[idx] - 335
						&& QSprites.sPinguPY <= linit[idx] + 335)
				frActl1  = 1;
			else
				frActl1  = 0;
		}
		else {
			ply1 = ply0;
			frActl1  = frActl0;
		}
		idx -= 2;
		if (idx >= 0) {
			pry1 = QSprites.sPinguOffset + QSprites.SCREEN_HEIGHT + rinit[idx] / QSprites.M2S - sh;
			if (QSprites.sPinguPY < rinit[idx] - 335)
				frActr1  = 2;
			else
			if (QSprites.sPinguPY >= rinit[idx] - 335
				&& QSprites.sPinguPY <= rinit[idx] + 335)
				frActr1  = 1;
			else
				frActr1  = 0;
		}
		else {
			pry1 = pry0;
			frActr1  = frActr0;
		}
	}
}
