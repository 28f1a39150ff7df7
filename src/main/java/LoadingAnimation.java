/**
 * Runs a background thread, started by the constructor, that rewrites entry 1 of the parent list
 * every 300 ms with the localized loading text plus zero to five dots, for as long as
 * AdController.loading stays true.
 */
final class LoadingAnimation implements Runnable {

    private int dotIndex;
    private String[] dots;
    private final TextAdList base;

    public LoadingAnimation(TextAdList parent) {
        base = parent;
        dotIndex = 0;
        dots = new String[]{"", ".", "..", "...", "....", "....."};
        (new Thread(this)).start();
    }

    public final void run() {
        while (AdController.loading) {
            // The index is incremented before use, so the first frame shows one dot.
            dotIndex++;
            if (dotIndex == dots.length) {
                dotIndex = 0;
            }
            base.set(1, LocalizedStrings.loadingMessages[base.langIndex]
                    + dots[dotIndex], null);
           
            try {
                Thread.sleep(300);
            } catch (Exception ex) {
                System.out.println("error sleeping");
            }
        }
         System.out.println("Finished Animation Thread");
    }
}
