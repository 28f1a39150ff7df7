/*
 * MIDlet that switches between screens. startApp shows the about screen, showCanvas the splash
 * animation, and showMainForm hands control to an AdController that runs the ad flow. The splash
 * thread calls showMainForm when its animation stops. doCleanup drops the old screen references
 * before each new screen is made. showAlert reports errors from the other screens.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class IQFunnyDog extends MIDlet implements CommandListener{
    
    /**
     * Set in startApp; showCanvas, showAboutScreen and showAlert use it, so they need startApp to
     * have run.
     */
    public Display display;
    private AboutCanvas aboutScreen;  
    private SplashCanvas gameCanvas; 
    
    public void startApp(){     
              
        // startApp can be called again after a pause, so the about screen is rebuilt each time.
        display = Display.getDisplay(this);     
        showAboutScreen();
    }
    
    public void exit(){        
        display = null;
        // notifyDestroyed is called first; destroyApp has an empty body, so the order has no
        // effect here.
        notifyDestroyed();
        destroyApp(false);
               
    }
    
    public void doCleanup(){
        
        aboutScreen = null;  
        gameCanvas = null; 
    }
    
    public void showCanvas(){
        doCleanup();    
        gameCanvas = new SplashCanvas(this, display); 
         
        display.setCurrent(gameCanvas); 
        
    }
   
    public void showMainForm(){
            
        AdController ctrl = new AdController();
        // The controller keeps this MIDlet to set screens, open links and end the application.
        ctrl.showStartAlert(this, 25,0);            
    }
    
    public void showAboutScreen(){
        doCleanup();
        aboutScreen = new AboutCanvas(this);
        
        display.setCurrent(aboutScreen);      
        aboutScreen.start();
          
    }
     
    
     public void showAlert(String text){
        Alert alert = new Alert("Error");
	alert.setString(text);
	// With Alert.FOREVER the error stays shown until the user dismisses it.
	alert.setTimeout(Alert.FOREVER);
        System.out.println(text);
        display.setCurrent(alert);
    }
    
    public void pauseApp(){
        
    }
    
    public void destroyApp(boolean unconditional){
        
    }
    
    public void commandAction(Command c, Displayable d){
        
    }
}
