/**
 * Turns one comma-separated parameter string into a banner ad, either an image banner or a text
 * link. The constructor splits the string into address, text, image and beacon fields. fetchData,
 * called afterwards, copies those fields into the inherited image fields or passes a generated
 * anchor tag to parseLink.
 */
public final class SmaatoBanner extends AdModule implements LocalizedStrings {
    private String linkAddress, linkText, linkImage, linkBeacon;

    public SmaatoBanner(String param) {
        super("3");
        linkAddress = "";
        linkText = "";
        linkImage = "";
        linkBeacon = "";

        // Each caret becomes a semicolon before splitting; commas are left unchanged, so only
        // commas separate fields.
        param = param.replace('^', ';');

        // Only the first three commas count: "u,N/A,i.png,b,c" gives address "u", text "N/A",
        // image "i.png" and beacon "b,c". A missing comma stops parsing and leaves the remaining
        // fields empty.
        int firstDelim = param.indexOf(",");
        if (firstDelim < 0) {
            System.out.println("Error in Smaato 1");
        } else {
            linkAddress = param.substring(0, firstDelim);
            param = param.substring(firstDelim + 1);

            int secondDelim = param.indexOf(",");
            if (secondDelim < 0) {
                System.out.println("Error in Smaato 2");
            } else {
                linkText = param.substring(0, secondDelim);
                param = param.substring(secondDelim + 1);

                int thirdDelim = param.indexOf(",");
                if (thirdDelim < 0) {
                    System.out.println("Error in Smaato 3");
                } else {
                    linkImage = param.substring(0, thirdDelim);
                    linkBeacon = param.substring(thirdDelim + 1);
                }
            }
        }

        System.out.println("Smaato:LinkAddress:<" + linkAddress + ">");
        System.out.println("Smaato:LinkText:<" + linkText + ">");
        System.out.println("Smaato:LinkImage:<" + linkImage + ">");
        System.out.println("Smaato:LinkBeacon:<" + linkBeacon + ">");
    }

    public final void fetchData() {
        // A text of "N/A" marks an image banner instead of a text link
        if (linkText.compareTo("N/A") == 0) {
            imageLink = linkAddress;
            imageText = linkText;
            imageUrl = linkImage;
            beaconUrl = linkBeacon;
            imageAd = true;
            // An image ad is valid only when both the image URL and the click address are
            // non-empty.
            if (imageUrl.length() != 0 && imageLink.length() != 0) {
                valid = true;
            }
        } else {
            parseLink(getHtml());
        }
    }

    public final String getHtml() {
        return "<a href=\"" + linkAddress + '"' + ">" + linkText + "</a>";
    }
}
