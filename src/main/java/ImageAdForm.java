/*
 * Form that shows one image ad with an OK and an Exit command. Only the latest instance is
 * reachable, through the static current set in the constructor. AdController.showImageAd builds a
 * form and then calls showImageAd, which stores the ad data and adds the image and commands. OK
 * goes to the controller to log and open the link, or to exit when links are disabled; Exit always
 * ends the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;

public final class ImageAdForm extends Form implements CommandListener,LocalizedStrings
{

    private String link="";
    private String text="";
    private String network="";
    /**
     * Copied from AdController.langIndex at construction, so later changes to that index do not
     * relabel the commands.
     */
    private int langIndex;
    private Command backCommand;
    private Command linkCommand;
    private AdController controller;
    /**
     * Set by each constructor; the static showImageAd acts on this instance, so a form must be
     * built before it is called.
     */
    private static ImageAdForm current;
    
   public ImageAdForm(AdController parentCtrl){

               super(visitSponsorPrompts[AdController.langIndex]);

               current=this;
              controller=parentCtrl;
               langIndex=AdController.langIndex;

                linkCommand = new Command(okLabels[langIndex], Command.OK, 1);
                backCommand = new Command(exitLabels[langIndex], Command.EXIT, 2);

                    
    
                // The commands are only added in showImageAd, so until then the form has no
                // commands to deliver.
                setCommandListener(this);               
         
    }

    public final void commandAction(Command c, Displayable s){

        if(c==this.linkCommand){
            if(this.controller.linkEnabled){
                // logAndOpenLink ends the MIDlet after opening the link, so no further handling
                // follows.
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
    public static void showImageAd(String sNetworkName, String sImageLink,String sImageText, Image image)
    {
        current.deleteAll();

        current.link=sImageLink;
        current.text=sImageText;
        current.network=sNetworkName;
        // Only the label is blanked for "N/A"; the stored text keeps "N/A" and is sent that way
        // when the link is logged.
        if(current.text.compareTo("N/A")==0)
            sImageText="";

      // When the image failed to download it is null, and the form shows only its title and the
      // two commands.
      if(image!=null){
          
          ImageItem ii=new ImageItem(sImageText,image,Item.LAYOUT_CENTER,sImageText,Item.BUTTON);
          current.append(ii);
          
          
      }
      
      current.addCommand(current.linkCommand);
      current.addCommand(current.backCommand);





    }

   

}
