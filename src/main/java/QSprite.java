/**
 * Base for moving game objects with integer position, velocity and acceleration. move() adds
 * velocity × deltaT / 1000 with deltaT in ms, and publishes py and a camera offset into QSprites
 * statics. A parked sprite is skipped by both move() and accelerate().
 */
class QSprite
{

    public int px;
    public int py;
    public int vx;
    public int vy;
    public int ax;
    public int ay;
    public boolean parked;

    protected QSprite()
    {
        spriteInit();
    }

    protected void spriteInit()
    {
        parked = true;
        px = -999999;
        py = -999999;
        vx = 0;
        vy = 0;
        ax = 0;
        ay = 0;
    }

    public void move(int deltaT)
    {
        if (!parked)
        {

            px += vx * deltaT / 1000;
            py += vy * deltaT / 1000;
            // Above MCAM_EDGE (-3744) the view scrolls: py = -4000 gives 4000 / 36 - 104 = 7
            // pixels of offset.
            if (py < QSprites.MCAM_EDGE)
                QSprites.sPinguOffset = -py / QSprites.M2S - QSprites.CAM_EDGE_OFFSET;
            else
                QSprites.sPinguOffset = 0;
            QSprites.sPinguPY = py;
        }
    }

    public void accelerate(int deltaT)
    {
        if (!parked)
        {
            vx = vx * 993 / 1000 * deltaT;
            vy += ay * deltaT;
        }
    }
}
