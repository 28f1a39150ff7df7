import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class SplashCanvas2 extends GameCanvas implements Runnable {

    private boolean running;
    private Graphics g;
    private static Font font;
    private int fontHeight, i;
    private static int screenHeight, screenWidth, centerPoint, color;
    private int keyState;
    private IQFunnyDog ad;

    public SplashCanvas2(IQFunnyDog parent) {
        super(true);

	running = false;
	
        this.ad = parent;
        g = getGraphics();
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        keyState = getKeyStates();
    }

    public final void start2() {
        running = true;
	
        this.setFullScreenMode(true);
        g = getGraphics();
        fontHeight = font.getHeight();
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerPoint = screenWidth / 2;
        color = Graphics.HCENTER | Graphics.TOP;
        (new Thread(this)).start();
    }

    public final void run() {
        while (running) {
            g.setColor(0);
            g.fillRect(0, 0, SplashCanvas2.screenWidth, SplashCanvas2.screenHeight);
            g.setColor(0xffff);
            g.setFont(font);

            this.i = (SplashCanvas2.screenHeight - (this.fontHeight * 6)) / 2;
            this.i += this.fontHeight;
            g.drawString("IQ Funny Dog", SplashCanvas2.centerPoint, this.i, SplashCanvas2.color);
            this.i += this.fontHeight;
            g.drawString("1.0", SplashCanvas2.centerPoint, this.i, SplashCanvas2.color);
            this.i += this.fontHeight;
            g.drawString("English", SplashCanvas2.centerPoint, this.i, SplashCanvas2.color);
            this.i += this.fontHeight;
            g.drawString("Sample Games", SplashCanvas2.centerPoint, this.i, SplashCanvas2.color);
            this.i += this.fontHeight;
            g.drawString("www.samplegames.example", SplashCanvas2.centerPoint, this.i, SplashCanvas2.color);

            flushGraphics();
            // Any key press leaves the splash screen
            keyState = getKeyStates();
            if (keyState != 0) {
                ad.showCanvas();
		running = false;
                ad = null;
		g = null;
		font = null;
	    }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
		ex.printStackTrace();
            }
        }
    }
}
