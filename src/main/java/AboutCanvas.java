/*
 * Shows an about screen on a full-screen game canvas. start() reads the screen and font sizes into
 * fields, then starts a thread whose run() redraws five centred text lines every 100 ms. The loop
 * ends when any key state is set: it then calls the midlet's showCanvas() and drops its
 * references.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class AboutCanvas extends GameCanvas implements Runnable {

    private boolean running;
    private Graphics g;
    private static Font font;
    private int fontHeight, y;
    /**
     * Static, so every instance shares them; start() sets them before the drawing thread reads
     * them.
     */
    private static int screenHeight, screenWidth, centerPoint, anchor;
    private int keyState;
    private IQFunnyDog midlet;

    public AboutCanvas(IQFunnyDog parent) {
        // With true, key events are not delivered, so keys are read only by polling getKeyStates()
        // in run().
        super(true);

	running = false;
	
        this.midlet = parent;
        g = getGraphics();
        // The font is static and run() sets it to null on exit, so each new instance must create
        // it again here.
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        keyState = getKeyStates();
    }

    public final void start() {
        running = true;
	
        this.setFullScreenMode(true);
        // Graphics and sizes are read after full-screen mode is set, so they match the full-screen
        // dimensions.
        g = getGraphics();
        fontHeight = font.getHeight();
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerPoint = screenWidth / 2;
        anchor = Graphics.HCENTER | Graphics.TOP;
        (new Thread(this)).start();
    }

    public final void run() {
        while (running) {
            g.setColor(0);
            g.fillRect(0, 0, AboutCanvas.screenWidth, AboutCanvas.screenHeight);
            g.setColor(0xffff);
            g.setFont(font);

            // The text block is six font heights tall and y moves down before each line, so the
            // five lines fill rows two to six; with height 320 and fontHeight 20, y starts at 100
            // and the lines sit at 120 through 200.
            this.y = (AboutCanvas.screenHeight - (this.fontHeight * 6)) / 2;
            this.y += this.fontHeight;
            g.drawString("IQ Funny Dog", AboutCanvas.centerPoint, this.y, AboutCanvas.anchor);
            this.y += this.fontHeight;
            g.drawString("1.0", AboutCanvas.centerPoint, this.y, AboutCanvas.anchor);
            this.y += this.fontHeight;
            g.drawString("English", AboutCanvas.centerPoint, this.y, AboutCanvas.anchor);
            this.y += this.fontHeight;
            g.drawString("Sample Games", AboutCanvas.centerPoint, this.y, AboutCanvas.anchor);
            this.y += this.fontHeight;
            g.drawString("www.samplegames.example", AboutCanvas.centerPoint, this.y, AboutCanvas.anchor);

            flushGraphics();
            // Any key press leaves the splash screen
            keyState = getKeyStates();
            // Any set game-key bit counts as a press.
            if (keyState != 0) {
                midlet.showCanvas();
		// After this the loop still sleeps once, then exits because running is false.
		running = false;
                midlet = null;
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
