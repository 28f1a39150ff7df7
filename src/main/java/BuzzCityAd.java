/**
 * Ad source for network code "4": no request is made. The constructor splits the server parameter
 * into site and zone, and fetchData parses an anchor that uses the zone as the link and the site
 * as the text.
 */
public final class BuzzCityAd extends AdModule implements LocalizedStrings{
private String zone="";
 private String site="";
public BuzzCityAd(String siteId){
    
        super("4");
        
        // Only the first comma splits, so "a,b,c" gives site "a" and zone "b,c". Without a comma
        // both stay empty, getHtml yields <a href=""></a>, parseLink finds an empty link and the
        // module stays invalid.
        int comaPos=siteId.indexOf(",");
        if(comaPos<0){
          System.out.println("Error in BuzzCity AD");  
          return;
        }

        site=siteId.substring(0,comaPos);
        zone=siteId.substring(comaPos+1);
           
        
        System.out.println("BuzzCity :"+"Site:<"+site+">");
        System.out.println("BuzzCity :"+"Zone:<"+zone+">");



    }
    
    public final String getHtml(){    

        
        return "<a href="+"\""+zone+'"'+">"+site+"</a>";
    }


    public final void fetchData(){
        
        this.parseLink(this.getHtml());
        
    }
}
