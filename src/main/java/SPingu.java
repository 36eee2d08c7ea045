/*
 * Simulates and draws the penguin once hit() launches it. hit() turns a hit index and the shared
 * rotation value into a start position and velocity. tick() steps the physics, bounces the penguin
 * off seals and walls, tracks the height score and the best score, and picks a facing frame.
 * draw() renders the penguin and the score text. Positions are world units where a more negative
 * py is higher, and QSprites holds the state, camera and score values shared with the other
 * sprites.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SPingu extends QSprite {

	public boolean ok = true;
	
	private static final int ANCHOR_IMG = Graphics.HCENTER | Graphics.VCENTER;
	private static final int ANCHOR_TOP_STRING = Graphics.HCENTER | Graphics.BOTTOM;
	
	private Image[] fr;
	private Image frhs;
	private int frAct, hitpos, fa, idx;

	/**
	 * hsDelay counts down the ticks the best-score banner stays up, and tick() freezes motion
	 * while it runs; hsx is the banner's left edge, hsw and hsh its size, hsw2 half its width.
	 */
	private int hsDelay, hsx, hsw = 0, hsw2 = 0, hsh = 0;
	/**
	 * Stops the score being taken again on every tick near the same apex; it is cleared whenever
	 * the current height beats the best score.
	 */
	private boolean hsDone;
	
	// NOTE: hsScore is _not_ reset on SPingu.init().
	// So the highscore is preserved during the game.
	private static int hsScore;
	
	private String actScoreStr;

	/**
	 * Launch velocity per hit index, scaled by 5000 in hit(); negative yspeed is upward.
	 */
	private static short[] xspeed = {
		 -80, -80, -60, -30, -5, 0, 5, 20, 40, 60, 100, 50, 
		 30, 10, -20, -30
	};
	
	private static short[] yspeed = {
		  20, -20, -40, -70, -95, -100, -95, -80, -60, -40, 0, 50, 
		  70, 90, 80, 70
	};
	
	/**
	 * Start offsets per hit index around (2000, -1274); each pair lies about 650 units out, e.g.
	 * index 0 gives 460² + 460² ≈ 650².
	 */
	private static int[] xinit = {
		-460, -601, -650, -601, -460, -249, 0, 249, 460, 601, 650, 601, 
		460, 249, 0, -249
	};

	private static int[] yinit = {
		460, 249, 0, -249, -460, -601, -650, -601, -460, -249, 0, 249, 
		460, 601, 650, 601
	};

	
	public SPingu() {		
		fr = new Image[16];
		for (int i = 0; i < 16; i++) {
			fr[i] = QRes.getImage("/p" + i + ".png");
			if (fr[i] == null)
				ok = false;
		}
		
		if (ok) {
			frhs = QRes.getImage("/t.png");
			if (frhs == null)
				ok = false;
			else {
				hsw = frhs.getWidth();
				hsw2 = hsw / 2;
				hsh = frhs.getHeight();
			}
		}
		
		hsScore = 0;
		
		init();
	}

	public void init() {
		spriteInit();
		hitpos = 0;
		frAct = 0;
		QSprites.sPinguPY = -100;
		hsDelay = 0;
		hsDone = false;
		actScoreStr = "0.0";
	}

	
	public void draw() {
		if (QSprites.sState == QSprites.STATE_FLY) {
			// Above MCAM_EDGE the penguin is pinned at screen row CAM_EDGE while the view scrolls;
			// below it, the screen y comes straight from py.
			if (py < QSprites.MCAM_EDGE) {
				if (hsDelay > 0) {
					QCanvas.GC.setColor(0xff8000);
					QCanvas.GC.drawImage(frhs, hsx, QSprites.TOP_PIX_EDGE, Graphics.TOP | Graphics.LEFT);
					// Scores are kept in tenths, so 1234 shows as 123.4.
					QCanvas.GC.drawString(
							"" + (QSprites.sScore / 10) + "." + (QSprites.sScore % 10),
							hsx + hsw2, 
							QSprites.TOP_STR_EDGE, 
							ANCHOR_TOP_STRING);
					QCanvas.GC.setColor(0x000000);
				}

				QCanvas.GC.drawImage(fr[frAct],
						QSprites.WALL_BOUNCE_EDGE + px / QSprites.M2S,
						QSprites.CAM_EDGE,
						ANCHOR_IMG);
			}
			else {
				QCanvas.GC.drawImage(fr[frAct],
						QSprites.WALL_BOUNCE_EDGE + px / QSprites.M2S,
						QSprites.SCREEN_HEIGHT + py / QSprites.M2S,
						ANCHOR_IMG);
			}
		}

		QCanvas.GC.drawString(
				actScoreStr, 
				0, 
				QSprites.SCREEN_HEIGHT, 
				Graphics.BOTTOM | Graphics.LEFT);
	}

	public void hit(long hitPoint) {
		// hitPoint must be 0 to 15, the size of the speed and start tables.
		hitpos = (int) hitPoint;
		ay = 5280;
		vx = xspeed[hitpos] * 5000 + QSprites.sRotIdx * 1200;
		vy = yspeed[hitpos] * 5000;
		// The rotation term adds to vx with its sign, but adds |sRotIdx| / 3 * 1200 to vy either
		// way because Java division truncates toward zero, so sRotIdx -7 and 7 both add 2400.
		if (QSprites.sRotIdx < 0)
			vy += -QSprites.sRotIdx / 3 * 1200;
		else
			vy += QSprites.sRotIdx / 3 * 1200;
		px = 2000 + xinit[hitpos];
		py = -1274 + yinit[hitpos];
		parked = false;
		
		QSprites.snd.playSound_Weee();
	}
	
	
	public void tick() {
		if (py < QSprites.MCAM_EDGE) {
			// Shows -py/100 with one decimal: py -12345 gives 123.4; heights of 900 or more show
			// 0.0.
			if (-py / 100 < 900)
				actScoreStr = "" + (-py / 100) + "." + ((-py / 10) % 10);
			else
				actScoreStr = "0.0";
		}
		
		// Takes the score near the apex: above the camera edge, not parked, and vy between -5280
		// and 0, the value hit() gives ay.
		if (py < QSprites.MCAM_EDGE && vy <= 0 && vy >= -5280 && !parked) {
			if (hsScore < -py / 10)
				hsDone = false;

			if (!hsDone) {
				hsDone = true;
				// Stored in tenths to match the height text: py -12345 gives 1234.
				QSprites.sScore = -py / 10;
				if (hsScore < QSprites.sScore) {
					hsScore = QSprites.sScore;
					hsDelay = 40;
					// Centres the banner on the penguin's screen x, clamped to the screen width.
					hsx = QSprites.WALL_BOUNCE_EDGE + px / QSprites.M2S - hsw2;
					if (hsx < 0)
						hsx = 0;
					else
					if (hsx > QSprites.SCREEN_WIDTH - hsw)
						hsx = QSprites.SCREEN_WIDTH - hsw;
					
					QSprites.snd.playSound_Photo();
				}
			}
		}
		
		if (hsDelay > 0) {
			hsDelay--;
			return;
		}
		
		accelerate(1);
		move(1);

		if (px < 0)
			px = 0;
		if (px > 4000)
			px = 4000;

		// Reaching the ground band ends the game.
		if (py > -100) {
			parked  = true;
			QSprites.sState  = QSprites.STATE_GAME_OVER;
			QSprites.sPinguPY = -100;
			
			QSprites.snd.playSound_Smack();
		}
		else if (px < 468) { // bouncing off a left seal
			// Seals are 6400 apart, so |py / 6400| picks the only seal whose ±335 band can hold
			// py: py -20460 gives 3, and linit[3] is -20460; above the top it clamps to the last
			// seal.
			idx = py / 6400;
			if (idx < 0)
				idx = -idx;
			if (idx > SSeal.linit.length - 1)
				idx = SSeal.linit.length - 1;
			if (py >= SSeal.linit[idx] - 335 
					&& py <= SSeal.linit[idx] + 335) {
				// Bounce strength grows with distance from the wall, capped at 370.
				vx = px;
				if (vx > 370)
					vx = 370;
				// A slow or falling penguin gets a kick that grows with height plus a quarter of
				// its vy: at py -20460 and vy 10000, py/5000 is -4, so vy becomes -204000 + 2500 =
				// -201500; a fast riser just gains 50000 more upward.
				if (vy > -60000) {
					vy = -1000 * (200 - py / 5000) + vy / 4;
					vx = vx * 500;
					vx += 20000;
				}
				else {
					vy -= 50000;
					vx = vx * 200;
					vx += 30000;
				}

				// Above -40000 every seal bounce gives the same vy of -50000.
				if (py < -40000)
					vy = -50000;
				
				QSprites.snd.playSound_BounceL();
			}
			else if (px == 0) {
				// With no seal at this height, the clamped wall reverses vx at 80% and slows the
				// rise by 1000.
				vx = vx * 8 / 10 * -1;
				vy += 1000;
			}
		}
		else if (px > 3532) { // bouncing off a right seal
			idx = py / 6400;
			if (idx < 0)
				idx = -idx;
			if (idx > SSeal.rinit.length - 1)
				idx = SSeal.rinit.length - 1;
			if (py >= SSeal.rinit[idx] - 335 
					&& py <= SSeal.rinit[idx] + 335) {
				vx = 4000 - px;
				if (vx > 370)
					vx = 370;
				if (vy > -60000) {
					vy = -1000 * (200 - py / 5000) + vy / 4;
					vx = vx * 500;
					vx += 20000;
					vx = -vx;
				}
				else {
					vy -= 50000;
					vx = vx * 200;
					vx += 30000;
					vx = -vx;
				}

				if (py < -40000)
					vy = -50000;
				
				QSprites.snd.playSound_BounceR();
			}			
			else if (px == 4000) {
				vx = -vx * 8 / 10;
				vy += 1000;
			}
		}
		
		// animation
		if (vy == 0) {
			if (vx < 0)
				frAct = 12;
			else
				frAct = 4;
		}
		else if (vx == 0) {
			if (vy < 0)
				frAct = 0;
			else
				frAct = 8;
		}
		else {
			// Frames run clockwise: 0 up, 4 right, 8 down, 12 left. fa is 100 × vx/vy, and its
			// cut-offs 502, 149, 66 and 19 are about 100 × tan of 78.75°, 56.25°, 33.75° and
			// 11.25°, giving 22.5° sectors; vx 100000 and vy -200000 give fa -50 and frame 1.
			fa = 100 * vx / vy;
			// fa truncates to zero when |vx| is under a hundredth of |vy|, so the sign of vy alone
			// decides up or down.
			if (fa == 0) {
				if (vy > 0)
					frAct = 8;
				else
					frAct = 0;
			}
			else {
				if (vx > 0) {
					if (fa > 502)
						frAct = 4;
					else
					if (fa > 149)
						frAct = 5;
					else
					if (fa > 66)
						frAct = 6;
					else
					if (fa > 19)
						frAct = 7;
					else
					if (fa > 0)
						frAct = 8;
					else
					if (fa > -19)
						frAct = 0;
					else
					if (fa > -66)
						frAct = 1;
					else
					if (fa > -149)
						frAct = 2;
					else
					if (fa > -502)
						frAct = 3;
					else
						frAct = 4;
				}
				else {
					// With vx negative the sign of fa flips, so the same cut-offs pick the
					// left-hand frames.
					if (fa > 502)
						frAct = 12;
					else
					if (fa > 149)
						frAct = 13;
					else
					if (fa > 66)
						frAct = 14;
					else
					if (fa > 19)
						frAct = 15;
					else
					if (fa > 0)
						frAct = 0;
					else
					if (fa > -19)
						frAct = 8;
					else
					if (fa > -66)
						frAct = 9;
					else
					if (fa > -149)
						frAct = 10;
					else
					if (fa > -502)
						frAct = 11;
					else
						frAct = 12;
				}
			}
		}
	}
}
