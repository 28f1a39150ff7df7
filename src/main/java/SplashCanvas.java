/*
 * Full-screen splash animation that runs on its own thread started in the constructor. run makes
 * this canvas current, loads the frames and draws them back and forth until the Exit command
 * clears running, then frees the frames and calls IQFunnyDog.showMainForm. The running flag is the
 * only state shared between the UI thread and the animation thread. Any key toggles full-screen
 * mode.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Splash screen that plays a back-and-forth frame animation until the user exits,
 * then shows the main form.
 */

public final class SplashCanvas extends GameCanvas implements Runnable, CommandListener {


    /**
     * Used to report errors through showAlert and to move on to the main form when the animation
     * ends.
     */
    private IQFunnyDog midlet;
    private Display display;
    private Graphics graphics;
    private int canvasHeight;	// screen height
    private int canvasWidth;	// screen width
    /**
     * Written by commandAction on the UI thread and read by the animation loop; volatile makes the
     * change visible to the loop.
     */
    private volatile boolean running;
    private boolean fullScreen;
    private Command exitCommand;

	// number of animation frames and the step used when reversing direction
    private int frameCount = 15;
    /**
     * With frameStep 1 the frame after a reversal is the same end frame again.
     */
    private int frameStep = 1;

	
	
	public SplashCanvas(IQFunnyDog midlet, Display display){
		
		// false keeps key events delivered to keyPressed.
		super(false);
                
		try{
			this.midlet = midlet;
			this.display = display;
                        this.exitCommand = new Command("Exit", Command.EXIT, 1);  
                        this.graphics = this.getGraphics();
                        this.addCommand(this.exitCommand);
                        this.setCommandListener(this);
                        
			// Starting the thread here means run can begin before the constructor returns; all
			// fields it uses are set above.
			Thread t = new Thread(this);
			t.start();
		
		}catch(Exception e){this.midlet.showAlert(e.toString());}
	}
	
	/**
	 * Each key press switches between full-screen and normal mode and fetches a fresh Graphics;
	 * the drawing position still uses the size captured in run.
	 */
	protected final void keyPressed(int keyCode){
            
		if(fullScreen == true ){
			this.setFullScreenMode(false);
                        this.fullScreen = false;
                        this.setCommandListener(this);
		}else{
			this.setFullScreenMode(true);
                        this.fullScreen = true;
		}
                this.graphics = this.getGraphics();
	}
	
	public final void run(){
                Image images[] = null;
		try{	
			 
			
			// The canvas makes itself current before reading its size, so the size reflects the
			// full-screen layout.
			this.display.setCurrent(this);	
			this.setFullScreenMode(true);
                        this.fullScreen = true;
                        this.graphics = this.getGraphics();
		
			this.canvasHeight = this.getHeight();
			this.canvasWidth = this.getWidth();
					
			//fill canvas background
			graphics.setColor(0xffffff);
                        graphics.fillRect(0,0,this.canvasWidth,this.canvasHeight);
			images = new Image[this.frameCount];
			for(int i=1; i<=this.frameCount; i++){
				// Frames come from the resources /d1.jpg to /d15.jpg; a missing one ends this
				// block and is reported through showAlert.
				images[i-1] = Image.createImage("/d"+i+".jpg");
			}
				
		}catch(Exception e){ this.midlet.showAlert(e.toString());}

		try{
			//start-animation
			int frame = 0;
			int step = 1;
                        this.running = true;
			while(this.running){
				graphics.drawImage(images[frame],(this.canvasWidth/2),
                                (this.canvasHeight/2),Graphics.VCENTER | Graphics.HCENTER);
				
				flushGraphics();
					
				frame = frame + step;
				// Ping-pong: with 15 frames, frame 14 plus 1 gives 15, the step flips to -1 and
				// frame returns to 14, so each end frame is drawn twice. Likewise -1 turns back to
				// 0.
				if(frame >= this.frameCount || frame < 0){
					step = -step;
					frame = frame + (step * this.frameStep);
				}//if
				// About eight frames per second; running is checked once per frame, so exiting
				// takes effect within one frame.
				Thread.sleep(128); 
                                System.out.println("isRunning:"+this.running);
			}

		}catch(Exception e){

                    this.midlet.showAlert(e.toString());
                }
			
                // Drops the frame references before the next screen is shown.
                for(int i=1; i<=this.frameCount; i++){
                        images[i-1] = null;
                }
		// Runs on the animation thread once the loop has ended, after an exception as well as
		// after Exit.
		this.midlet.showMainForm();
	}//run

        public final void commandAction(Command c, Displayable d){
            if(c == this.exitCommand){
                this.running = false;
                System.out.println("IQSSC:CommandAction");
            }
	}

}
