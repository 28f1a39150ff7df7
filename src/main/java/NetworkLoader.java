/*
 * Downloads the list of ad sources and shows one ad. run fetches the list, splits it at ';' and
 * passes each "code:params" line to parseLine, which makes the matching ad module and stores it in
 * modules. A code "0" module is always added last, then displayAds asks each module in order for
 * its ad and shows the first valid one through TextAdList. httpGet and httpPost are blocking
 * helpers that share the http field and are also used by AdController and the ad modules.
 * loadImage and downloadBytes fetch image bytes for image ads.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public final class NetworkLoader implements Runnable,LocalizedStrings {

  /**
   * Reused by httpGet and httpPost, so one instance must not run both at once from two threads.
   */
  private HttpConnection     http = null;
  /**
   * Ten slots, filled in order by parseLine with no bounds check, so the server lines plus the
   * code "0" fallback must number at most ten.
   */
  private AdModule modules[]=new AdModule[10];
  /**
   * Index of the last filled slot; -1 means empty, and displayAds loops from 0 to this value.
   */
  private int lastModuleIndex=-1;//number of current element


  /**
   * The URL and parameters are joined as given, so parms must start with '?' and be encoded
   * already. Returns the body on HTTP 200, "Error:" plus the code on other codes, and "" if any
   * exception occurs.
   */
  public final String httpGet(String url,String parms){

    InputStream is       = null;
    OutputStream os      = null;
    int rc;

    String returnString =""; // default return value
    // instantiates the HttpConnection
    try{
      http = (HttpConnection)Connector.open(url + parms, Connector.READ);
      http.setRequestMethod(HttpConnection.GET);
      http.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Confirguration/CLDC-1.0");
        rc = http.getResponseCode();
        System.out.println("RESP CODE : "+rc);
      if(rc == HttpConnection.HTTP_OK){

        is = http.openInputStream(); // get the Input
           int ch;
           String s;

            // getLength is -1 when the server sends no Content-Length, which selects the
            // byte-by-byte path below.
            int length = (int)http.getLength(); //get the length of the content so that we know when to stop reading

            if (length != -1)
            {
             byte incomingData[] = new byte[length];

               // readFully blocks until exactly length bytes arrive, or fails if the stream ends
               // early.
               new DataInputStream(is).readFully(incomingData);
               // Decoded with the platform default encoding.
               s = new String(incomingData);
            }
            else
            {

             ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
             while ((ch = is.read()) != -1)
             {
                bytestream.write(ch);
             }
             s = new String(bytestream.toByteArray());
             bytestream.close();

            }




        System.out.println("File Contents: "+s);
        returnString=s;


      }else{
        // returns the Response code
        returnString = "Error:"+rc;
      }
    }catch(Exception e){
      System.out.println("Error"+e.toString());
    }finally{

      // The stream and connection are closed even after an exception; a failure while closing is
      // only logged.
      try {
        if(is != null)
          is.close();
        if(os != null)
          os.close();
        if(http != null)
          http.close();
      }
      catch(Exception e) {
        System.out.println("Can't close is, os, http:" + e);
      }
    }

    return returnString;
  }






/**
 * Sends sPostValues as a form body and returns the whole reply. Any exception, including one while
 * closing, yields "N/A", which parseLink treats as no ad.
 */
public final String httpPost(String url, String sPostValues) {

     String returnString =""; // default return value
        DataInputStream is=null;
    OutputStream os=null;
     try{


                 http = (HttpConnection) Connector.open(url);

                 http.setRequestMethod("POST");

                 http.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                 // Uses the character count of the string, which matches the bytes written only
                 // when each character encodes to one byte.
                 http.setRequestProperty("Content-Length", Integer.toString(sPostValues.length()));

                os=http.openOutputStream();

                 os.write(sPostValues.getBytes());


                 // Opening the input stream sends the request and waits for the reply.
                 is=new DataInputStream(http.openInputStream());

                int chctr;

                 String s = "";

                 while((chctr = is.read()) != -1)
                 {
                     // Each byte becomes one char, so multi-byte characters in the reply are
                     // split.
                     s += (char)chctr;

                 }

        returnString=s;

     }catch(Exception e){
      System.out.println("Error(1):"+e.toString());
        return "N/A";
    }
    finally
    {
        // A return inside finally replaces the pending result, so a close failure returns "N/A"
        // even after a full read.
        try{
        if (http != null) http.close();
        }
        catch(Exception e){
        System.out.println("Error(2):"+e.toString());
        return "N/A";
        }

        try{
          if (is != null) is.close();
        }
        catch(Exception e){
        System.out.println("Error(3):"+e.toString()); 
        return "N/A";
        }

        try{
        if (os != null) os.close();
        }
        catch(Exception e){
        System.out.println("Error(4):"+e.toString());
         return "N/A";
        }
    }

        System.out.println("GOT BACK:"+returnString);
     return returnString;
  }




    


    /**
     * Returns null if the download fails or the bytes are not a supported image, because the
     * NullPointerException or decode error is caught here.
     */
    private static Image loadImage(String url) {
        Image img = null;
        try {
            byte[] dataToLoad =downloadBytes(url);
            img = Image.createImage(dataToLoad, 0, dataToLoad.length);
        } catch (Exception e) {
           System.out.println("Error in DownloadImageFromURL:"+e);
        }
        return img;
    }


   /**
    * Returns the body bytes, or null on an IOException. Only one temporary redirect (302) is
    * followed; any other status is read as the body.
    */
   private static byte[] downloadBytes(String url){

       HttpConnection conn = null;
       DataInputStream is = null;
       byte [] retval = null;
       int ch = 0;


     System.out.println("Download Data From URL:"+url);

               try{

                       conn = (HttpConnection) Connector.open(url);
                       if(conn.getResponseCode()==HttpConnection.HTTP_MOVED_TEMP)
                       {
                         String redirurl=conn.getHeaderField("Location");
                          System.out.println("REDIRECT URL:"+redirurl);
                         conn.close();
                         conn=(HttpConnection)Connector.open(redirurl);

                       }

                       
                       int length = (int)conn.getLength(); //get the length of the content so that we know when to stop reading

                       if ( length != -1)
                       {
                        retval = new byte[length];

                         is = new DataInputStream(conn.openInputStream());
                         is.readFully(retval);
                       }
                       else
                       {
                           // length unknown: read in 512-byte chunks, growing the buffer, until the end of the stream
                           int count = 0;
                           int transfersize=512;
                           is = new DataInputStream(conn.openInputStream());
                           byte temparray[] = new byte[transfersize];
                           while(true){
                               // Grows the buffer so that 512 more bytes always fit: with count
                               // 512 in a 512-byte buffer it becomes 1024 with the old bytes
                               // copied in, then the next read starts at offset 512.
                               if(temparray.length < (count + transfersize)){
                                   byte g[] = temparray;
                                   temparray = new byte[(count + transfersize)];
                                   System.arraycopy(g,0,temparray,0,g.length);
                               }
                               ch = is.read(temparray,count,transfersize);
                               if(ch == -1)
                                   break;
                               count += ch;
                           }
                           // Trims the buffer to the bytes actually read.
                           retval = new byte[count];
                           System.arraycopy(temparray,0,retval,0,count);
                       }
               }catch(IOException e)
                    {
                        System.out.println("IOException on DownloadDataFrom URL"+e);
                        retval = null;
                    }
           finally{

                try {
                    if (is != null) is.close();
                    if (conn != null) conn.close();
                } catch (IOException e) { }
          }

      return retval;
}

/**
 * The code is the text before the first ':' and the rest is passed to the module's constructor.
 * For "2:s,z" a code "2" module gets "s,z". Lines with an unknown code are ignored, and lines
 * without ':' are logged and dropped.
 */
private void parseLine(String line)
{
    int iMsgCodePos=-1;
    String sMsgCode="";
    System.out.println("Processing Line:"+line);
    iMsgCodePos=line.indexOf(":");
    if(iMsgCodePos<0){
     System.out.println("Error processing line");   
     return;
    }

    sMsgCode=line.substring(0,iMsgCodePos);

    if(sMsgCode.compareTo("0")==0){

        // Code "0" ignores its parameters; run adds this fallback itself with "0:".
        AdModule mod=new WapSiteAd();
        
        lastModuleIndex++;
        modules[lastModuleIndex]=mod;
        return;
    }
    if(sMsgCode.compareTo("1")==0){

        //parse admob
        String msl=line.substring(iMsgCodePos+1);
        AdModule mod=new AdMobAd(msl);

        lastModuleIndex++;

        modules[lastModuleIndex]=mod;
        return;

    }

    if(sMsgCode.compareTo("2")==0){
        
        //parse mojiva
        String msl=line.substring(iMsgCodePos+1);
        AdModule mod=new MojivaAd(msl);

        lastModuleIndex++;

        modules[lastModuleIndex]=mod;
        return;

    }//mojiva

    
    if(sMsgCode.compareTo("3")==0){

        //parse Smaato
        String msl=line.substring(iMsgCodePos+1);
        AdModule mod=new SmaatoBanner(msl);

        lastModuleIndex++;

        modules[lastModuleIndex]=mod;
        return;

    }//smaato

    if(sMsgCode.compareTo("4")==0){

        //parse BuzzCity
        String msl=line.substring(iMsgCodePos+1);
        AdModule mod=new BuzzCityAd(msl);

        lastModuleIndex++;

        modules[lastModuleIndex]=mod;
        return;

    }//BuzzCity



}

/**
 * Modules are tried in the order they were parsed; fetchData may do network I/O on this thread.
 * The first valid module is shown and the rest are not fetched. If none is valid nothing is shown
 * and the list keeps its loading entries.
 */
private void displayAds()
{
    boolean displayed=false;

    for(int i=0;i<=this.lastModuleIndex;i++){
        if(displayed) break;

        modules[i].fetchData();

        if(modules[i].valid){
            displayed=true;
            if(modules[i].imageAd){
                // Null if the download fails; ImageAdForm then shows no image item.
                Image image=loadImage(modules[i].imageUrl);

                if(modules[i].beaconUrl.compareTo("N/A")!=0){
                        // The downloaded beacon image is not used; only the request is made.
                        loadImage(modules[i].beaconUrl);
                    }
                // Goes through the controller, which replaces the text list with a new
                // ImageAdForm.
                TextAdList.showImageAd(modules[i].networkName,modules[i].imageLink,modules[i].imageText,image);
            }
            else{
                TextAdList.showTextAd(modules[i].networkName, modules[i].link, modules[i].text);
                }

        }

    }

}


/**
 * Runs on the thread started by AdController.commandAction, so the blocking HTTP calls do not
 * stall the screen.
 */
public void run()
  {
      String s = "";
      //get data from server -> perform parsing
        s=this.httpGet("http://www.vendor.example/ads/get_nets.php","?soft_id="+"20");
        // A reply of exactly "#" skips parsing. An "Error:" or empty reply holds no ';', so the
        // loop below also parses nothing, and only the fallback remains.
        if(s.equals("#"))
        {
            System.out.println("Invalid Data");
        }
        else{
            String sDataLine="";

                int iLinePos=s.indexOf(";");

                // Each pass cuts off one ';'-terminated line. For "1:a;2:s,z;" the lines are "1:a"
                // and "2:s,z", after which s is empty and indexOf returns -1. Text after the last
                // ';' is never parsed.
                for(;iLinePos!=-1;)
                {

                    iLinePos=s.indexOf(";");
                    if(iLinePos>=0)
                    {                        
                       sDataLine=s.substring(0,iLinePos);
                       System.out.println("Substr: "+s.substring(0,iLinePos));
                       this.parseLine(sDataLine);
                       if(s.length()>1)
                           s=s.substring(iLinePos+1);
                       else s="";

                   }

                }


        }
      //creating wapad paage
      this.parseLine("0:");
      this.displayAds();
      // Cleared even when no ad was shown.
      AdController.loading=false;
System.out.println("Finished Network Thread");
  }
}
