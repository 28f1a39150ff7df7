/**
 * Ad source for network code "2": no request is made. The constructor splits the server parameter
 * into site and zone, and fetchData parses an anchor whose link is a fixed address with site and
 * zone as query values and whose text is fixed.
 */
public final class MojivaAd extends AdModule implements LocalizedStrings{
private String zone="";
 private String site="";
public MojivaAd(String siteId){
    
        super("2");
        
        // Only the first comma splits. Without a comma, site and zone stay empty but the anchor
        // still has a non-empty link and text, so parseLink marks the module valid.
        int comaPos=siteId.indexOf(",");
        if(comaPos<0){
          System.out.println("Error in Mojiva");  
          return;
        }

        site=siteId.substring(0,comaPos);
        zone=siteId.substring(comaPos+1);
           
        
        System.out.println("MOJIVA:"+"Site:<"+site+">");
        System.out.println("MOJIVA:"+"Zone:<"+zone+">");



    }
    
    public final String getHtml(){    

        
        return "<a href="+"\"" + "http://www.mojiva.com/adstatic.php?site="+site+"&zone="+zone+ '"'+">"+"Mobile Sites - click here!"+"</a>";
    }


    public final void fetchData(){
        
        this.parseLink(this.getHtml());
        
    }
}
