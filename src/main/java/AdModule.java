/**
 * Base ad source that the loader keeps in a list. Subclasses override fetchData to build or
 * download one anchor tag and pass it to parseLink, which fills link and text. The loader then
 * reads valid, imageAd and the image fields to decide what to show. The base fetchData and getHtml
 * only log and return nothing.
 */
public class AdModule implements LocalizedStrings{
          public boolean valid=false;
          public String link="";
          public String text="";
          public String imageLink="";
          public String imageText="";
          public String imageUrl="";
          /**
           * displayAds compares this with "N/A" to skip the beacon request, so it must not be set
           * to null.
           */
          public String beaconUrl="";//non NULL
          public boolean imageAd=false;
          public String networkName="";


public AdModule(String sNetworkName){
    
    networkName=sNetworkName;
}
    
    
  public void fetchData(){
        System.out.println("!!!!!!! GET DATA CALLED IN MODULE_GENERIC");      
    }
  
   public String getHtml(){
        System.out.println("!!!!!!! GET DATA CALLED IN MODULE_GENERIC");      
        return "";
    }
   
    public final void parseLink(String html){
        
        this.imageAd=false;
        //<a href="LINK">TEXT</a>
        int posLinkStart=html.indexOf('"');
        int posLinkEnd=html.indexOf('>');
        int posTextEnd=html.indexOf("</a>",posLinkEnd+1);
        // For <a href="X">T</a>: the quote is at 8 and '>' at 11, which passes the check, giving
        // link "X" (9 to 10) and text "T". Input with no quote, such as "N/A", returns here with
        // valid unchanged.
        if((posLinkStart==-1)||(posLinkEnd<posLinkStart+2)||(posTextEnd==-1))
        {
            return;
        }

        link=html.substring(posLinkStart+1,posLinkEnd-1);

        text=html.substring(posLinkEnd+1,posTextEnd);

        System.out.println("Link :-->"+link+"<--");
        System.out.println("Text :-->"+text+"<--");

        // valid is only ever set to true here; an empty link or text leaves it at its earlier
        // value.
        if(link.length()!=0&&text.length()!=0)
            valid=true;
    }
    
}
