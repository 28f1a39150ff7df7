/**
 * Ad source for network code "1": keeps the id taken from the server line, posts it as form
 * parameters and hands the reply to parseLink, which leaves the module invalid when the post fails
 * and returns "N/A".
 */
public final class AdMobAd extends AdModule{
private String publisherId="";

public AdMobAd(String siteId){
        super("1");

        this.publisherId=siteId;
        System.out.println("ADMOB: "+"PublisherID:<"+this.publisherId+">");
    }

     public final void fetchData() {
                 String parms = "&rt=0&s="+this.publisherId+"&i=\"\"";

                 NetworkLoader nl=new NetworkLoader();

                String result = nl.httpPost("http://r.admob.com/ad_source.php", parms);        

                this.parseLink(result); 
}

}
