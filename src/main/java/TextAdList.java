import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Implicit list shown while ads load. It first holds two placeholder lines;
 * NetworkLoader.displayAds later calls the static showTextAd or showImageAd on the latest
 * instance. showTextAd replaces the lines with the ad text and sets OK as the select command.
 * commandAction sends OK to the controller to log and open the link, or to exit when links are
 * disabled, and Exit always ends the MIDlet.
 */
public final class TextAdList extends List implements CommandListener,LocalizedStrings{

    private String link="";
    private String text="";
    private String network="";

    private Command backCommand;
    private Command linkCommand;
    /**
     * Set by each constructor; the static methods act on this instance, so the list must exist
     * before the loader calls them.
     */
    private static TextAdList current;
    private AdController controller;
    /**
     * Copied from AdController.langIndex when the list is built.
     */
    int langIndex;
    
   public TextAdList(AdController parentCtrl){

               super(visitSponsorPrompts[AdController.langIndex],List.IMPLICIT);
               current=this;
               controller=parentCtrl;
               
               langIndex=AdController.langIndex;
                linkCommand = new Command(okLabels[langIndex], Command.OK, 1);
                backCommand = new Command(exitLabels[langIndex], Command.EXIT, 2);
                
                

                    this.append(waitMessages[langIndex],null);
                    this.append(loadingMessages[langIndex],null);


                // Before showTextAd, selecting a placeholder delivers the default select command,
                // which commandAction ignores.
                setCommandListener(this);
                // Wrapping lets long ad text show in full.
                this.setFitPolicy(List.TEXT_WRAP_ON);
                
          new LoadingAnimation(this);
        
    }

    public final void commandAction(Command c, Displayable s){

        if(c==this.linkCommand){
            if(this.controller.linkEnabled){
                controller.logAndOpenLink(network,link,text);
                
                
            }
            else
            {
                controller.exit();
            }
        }
        if(c==this.backCommand){
            controller.exit();
        }
    }
    /**
     * Called on the loader thread; the ad text becomes the only entry.
     */
    public static void showTextAd(String sNetworkName, String sTextLink,String sTextText)
    {
        current.deleteAll();

        current.link=sTextLink;
        current.text=sTextText;
        current.network=sNetworkName;
        
      current.append(sTextText, null);
      // In an implicit list, selecting the entry then fires linkCommand, which opens the ad.
      current.setSelectCommand(current.linkCommand);
      
      current.addCommand(current.backCommand);
       
       




    }

    public static void showImageAd(String sNetworkName, String sImageLink,String sImageText, Image image)
    {
     // The controller builds a new ImageAdForm and makes it current, so this list is no longer
     // shown.
     current.controller.showImageAd(sNetworkName, sImageLink, sImageText, image);


    }


}
