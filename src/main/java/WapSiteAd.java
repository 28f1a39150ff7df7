/**
 * Fallback ad source for code "0": builds an anchor whose link and text come from the
 * language-code and title tables at AdController.langIndex, and parses it with no network request.
 */
public final class WapSiteAd extends AdModule implements LocalizedStrings{

    public WapSiteAd(){
        super("0");
        
    }
    
    public final String getHtml(){            
        return "<a href="+"\"" + "http://wap.vendor.example/"+languageCodes[AdController.langIndex]+
                "/"+">"+appTitles[AdController.langIndex]+"</a>";
    }


    public final void fetchData(){
        
        this.parseLink(this.getHtml());
        
    }


}
