/**
 * Encodes a string for the query of a URL: letters, digits and - _ . * stay,
 * a space becomes +, every other byte of its UTF-8 form becomes %XX.
 */
public final class UrlEncoder {

    public static String encode(String s) throws java.io.UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        byte[] bytes = s.getBytes("UTF-8");
        for (int i = 0; i < bytes.length; i++) {
            // Masking gives 0..255 instead of a negative byte, so b >> 4 indexes 0..15. The UTF-8
            // bytes C3 A9 become %C3%A9.
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '*') {
                sb.append((char) b);
            } else if (b == ' ') {
                sb.append('+');
            } else {
                sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return sb.toString();
    }
}
