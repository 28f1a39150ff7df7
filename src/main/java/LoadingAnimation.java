final class LoadingAnimation implements Runnable {

    private int threadIndex;
    private String[] temp;
    private final TextAdList base;

    public LoadingAnimation(TextAdList parent) {
        base = parent;
        threadIndex = 0;
        temp = new String[]{"", ".", "..", "...", "....", "....."};
        (new Thread(this)).start();
    }

    public final void run() {
        while (AdController.loading) {
            threadIndex++;
            if (threadIndex == 6) {
                threadIndex = 0;
            }
            base.set(1, LocalizedStrings.loadingMessages[base.langIndex]
                    + temp[threadIndex], null);
           
            try {
                Thread.sleep(300);
            } catch (Exception ex) {
                System.out.println("error sleeping");
            }
        }
         System.out.println("Finished Animation Thread");
    }
}
