/*
 * Shows a start alert and, once the user acts on it, swaps in a TextAdList and starts a
 * NetworkLoader thread that picks an ad and fills that list. When the user accepts an ad,
 * logAndOpenLink reports the choice to the log server, asks the platform to open the link and ends
 * the MIDlet. The static langIndex is shared with the screens and the ad modules, and the static
 * loading flag is cleared by the loader when it finishes. showStartAlert must run first because it
 * stores the MIDlet that every later call uses.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Controller class of the Ad Browser.
 * Implements the commandListener interface in order to receive
 * user activity notifications.
 */
public final class AdController implements javax.microedition.lcdui.CommandListener,LocalizedStrings{
          /**
           * Set only in showStartAlert; each later method dereferences it, so calling them earlier
           * fails.
           */
          private MIDlet midlet;
          public boolean linkEnabled=true;
          /**
           * Starts true and is set to false by NetworkLoader.run once displayAds has returned.
           */
          static boolean loading=true;

	/**
	 * Read by TextAdList, ImageAdForm and WapSiteAd when they are built, to index the localized
	 * string tables.
	 */
	public static int langIndex;
	private static int softId;
	/**
	 * Prepare and display the startup screen.
	 */
	public final void showStartAlert(Object parentMidlet,int soft_id,int selectedLanguage){
             midlet = (MIDlet)parentMidlet;

             // Sends 25 as soft_id in the log query built by logAndOpenLink.
             softId=25;
             langIndex=0;
                      
              
             Alert alert = new Alert(infoTitles[langIndex]);
		alert.setString(sponsorMessages[langIndex]);
		alert.setTimeout(Alert.FOREVER);
		// With a listener set, the alert's dismiss command is delivered to commandAction instead
		// of closing the alert by itself.
		alert.setCommandListener(this);
		Display.getDisplay(midlet).setCurrent(alert);
	}

        public final void showImageAd(String sNetworkName, String sImageLink,String sImageText, Image image){
    
             // The form's constructor stores itself in ImageAdForm.current, which the static
             // showImageAd then fills, so construction must come first.
             ImageAdForm iform=new ImageAdForm(this);
             iform.showImageAd(sNetworkName, sImageLink, sImageText, image);
               Display.getDisplay(midlet).setCurrent(iform);
         }

        public final void logAndOpenLink(String sNetworkName, String sTextLink,String sTextText)
        {
               
                
               try{

                   NetworkLoader nl=new NetworkLoader();
          
                    String sUrl="http://www.vendor.example/ads/log.php";
                    String sParms="?soft_id="+softId+"&network="+sNetworkName+"&link="+UrlEncoder.encode(sTextLink)+"&text="+UrlEncoder.encode(sTextText);
                    // httpGet catches its own errors and returns an empty or "Error:" string, so a
                    // failed log request still lets the browser launch.
                    nl.httpGet(sUrl,sParms);
               
                       System.out.println("PLATFORM REQUEST:"+sTextLink);
                       midlet.platformRequest(sTextLink);
               }
               catch(Exception e) {
                   System.out.println("Error launching browser");
               }
               // Runs whether or not the platform request succeeded, so the MIDlet always ends
               // after a link is chosen.
               midlet.notifyDestroyed();
           
        }

        public final void exit()
        {
           midlet.notifyDestroyed();
        }


	/**
	 * From CommandListener interface.
	 * Perform actions when commands are invoked.
	 */
	public final void commandAction(Command c, Displayable d){
            

                // The list must exist before the loader thread starts, because displayAds reaches
                // it through the static TextAdList.current.
                TextAdList adList=new TextAdList(this);
                Display.getDisplay(midlet).setCurrent(adList);
                
		     
                    NetworkLoader loader=new NetworkLoader();
                    Thread t=new Thread(loader);

                    // The network work runs on its own thread so the display stays responsive
                    // while ads load.
                    t.start();
	}//commandAction
}
