/*
 * Runs the whole MIDlet in-process through MicroEmulator's headless runner. A separate AdServer
 * process, used as the HTTP proxy, answers the MIDlet's requests and serves the network list
 * written to a temp file for each test. Each test presses the key and commands through
 * DisplayAccess. It then polls the current Displayable, the screen pixels, the MIDlet's statics or
 * the server log until the expected state appears or 15 seconds pass. The proxy host is set once
 * per class, while the port and the log are reset before each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs IQ Funny Dog in MicroEmulator's headless runner against the stand-in ad server of stubs/,
 * driven by the host's own calls as a user drives the phone.
 */
public class IQFunnyDogTest {

    /**
     * Key code that key() presses and releases.
     */
    private static final int FIRE = -5;
    private static Process server;
    private static int serverPort;
    private static File networks;
    private static File serverLog;
    private IQFunnyDog midlet;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("java.awt.headless", "true");
        networks = File.createTempFile("networks", ".txt");
        serverLog = File.createTempFile("adserver", ".log");
        // Binds port 0 to get a free port number, then closes the socket so the server process can
        // bind that number itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            serverPort = socket.getLocalPort();
        }
        // Launches AdServer from its source file with this JVM's java launcher. Its output is
        // appended to serverLog, which is how tests see the requests it received.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AdServer.java",
                "" + serverPort, networks.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(serverLog)).start();
        // Waits for the startup line naming the port, so no test runs before the server listens.
        waitUntil(() -> serverLog().contains("127.0.0.1:" + serverPort));
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void freshRun() throws Exception {
        // Reset for every test because the loading test points the proxy at a socket that never
        // answers.
        System.setProperty("http.proxyPort", "" + serverPort);
        // Truncates the log so contains() checks see only this test's requests.
        new FileOutputStream(serverLog).close();
        // a phone starts each run of the MIDlet with fresh statics; here one JVM runs them all
        AdController.loading = true;
    }

    @Test
    public void aboutScreenShowsItsLinesAndAKeyOpensTheAnimation() throws Exception {
        start();
        waitFor(AboutCanvas.class);
        // Matches the 0xffff text colour that AboutCanvas draws.
        waitUntil(() -> pixels(0x00ffff) > 0);
        key();
        waitFor(SplashCanvas.class);
    }

    @Test
    public void animationPlaysItsFramesAndExitOpensTheSponsorAlert() throws Exception {
        start();
        key();
        SplashCanvas animation = waitFor(SplashCanvas.class);
        // Frames count as shown once the screen is no longer entirely white.
        BooleanSupplier framesShown = () -> pixels(0xffffff) < animation.getWidth() * animation.getHeight();
        waitUntil(framesShown);
        assertTrue(display().isFullScreenMode());
        key();
        assertFalse(display().isFullScreenMode());
        waitUntil(framesShown);
        command("Exit");
        Alert alert = waitFor(Alert.class);
        assertEquals("Information", alert.getTitle());
        assertEquals(LocalizedStrings.sponsorMessages[0], alert.getString());
    }

    @Test
    public void adListShowsLoadingUntilTheServerFailsThenTheWapSiteAd() throws Exception {
        // This socket accepts connections but never answers, so the ad request hangs. Closing it
        // at the end of the try lets the request fail and the list fall back to its default ad.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + silent.getLocalPort());
            TextAdList list = openAdList("1:pub-1;");
            assertEquals("Please wait", list.getString(0));
            waitUntil(() -> list.getString(1).startsWith("Loading."));
        }
        assertEquals("Free Software", shownTextAd());
    }

    @Test
    public void firstValidAdOfTheNetworkListIsShown() throws Exception {
        // Only the third entry yields a text ad: the first has no colon, the second is empty, and
        // the "1:" entry posts an empty s, which the server answers with no ad.
        openAdList("no colon;;1:;2:site9,zone7;4:site4,zone4;");
        assertEquals("Mobile Sites - click here!", shownTextAd());
        assertTrue(serverLog().contains("s=&"));
    }

    @Test
    public void adMobAdIsMadeFromThePublisherId() throws Exception {
        openAdList("1:pub-7;");
        assertEquals("Ad of pub-7", shownTextAd());
    }

    @Test
    public void mojivaAdLinksToItsSiteAndZone() throws Exception {
        // The expected text uses the encoding of UrlEncoder: ':' becomes %3A, '/' %2F, '?' %3F,
        // '=' %3D, '&' %26, a space '+', '!' %21.
        clickShownAd("2:site9,zone7;", "network=2&link=http%3A%2F%2Fwww.mojiva.com%2Fadstatic.php%3Fsite%3Dsite9%26zone%3Dzone7"
                + "&text=Mobile+Sites+-+click+here%21");
    }

    @Test
    public void buzzCityAdLinksToItsZoneWithItsSiteAsText() throws Exception {
        clickShownAd("4:Buzz site,http://buzz.example/z4;", "network=4&link=http%3A%2F%2Fbuzz.example%2Fz4&text=Buzz+site");
    }

    @Test
    public void smaatoTextAdLinksToItsAddress() throws Exception {
        // The '^' in the listed address appears as ';' (%3B) in the logged link.
        clickShownAd("3:http://smaato.example/go^id=5,Smaato text,N/A,N/A;",
                "network=3&link=http%3A%2F%2Fsmaato.example%2Fgo%3Bid%3D5&text=Smaato+text");
    }

    @Test
    public void smaatoImageBannerIsDownloadedAndShownWithOkAndExitThenExitEnds() throws Exception {
        openAdList("3:http://click.example/go,N/A,http://img.example/banner.png,http://img.example/beacon;");
        ImageAdForm form = waitFor(ImageAdForm.class);
        // The form gets its image item and both commands only after the download, so the test
        // waits for all of them.
        waitUntil(() -> form.size() == 1 && display().getCurrentUI().getCommandsUI().size() == 2);
        assertTrue(form.get(0) instanceof ImageItem && ((ImageItem) form.get(0)).getImage() != null);
        assertTrue(serverLog().contains("GET http://img.example/banner.png"));
        assertTrue(serverLog().contains("GET http://img.example/beacon"));
        command("Exit");
        waitUntil(this::ended);
    }

    @Test
    public void okLogsTheEncodedClickAndEnds() throws Exception {
        // A list with no usable entry gives the default ad, logged as network 0.
        clickShownAd("#", "network=0&link=http%3A%2F%2Fwap.vendor.example%2Fen&text=Free+Software");
        waitUntil(this::ended);
    }

    @Test
    public void networksWithMissingFieldsGiveNoAd() throws Exception {
        // The Buzz and Smaato entries lack fields and give no ad, so the list falls through to the
        // AdMob entry.
        openAdList("4:no comma;3:http://smaato.example,text;1:pub-8;");
        assertEquals("Ad of pub-8", shownTextAd());
    }

    private void start() throws Exception {
        // Uses the system class loader so the MIDlet shares this JVM's statics, such as
        // AdController.loading, with the test.
        Headless.main(new String[] {"--usesystemclassloader", "IQFunnyDog"});
        midlet = (IQFunnyDog) MIDletBridge.getCurrentMIDlet();
    }

    private TextAdList openAdList(String networkList) throws Exception {
        // Written before start because the server rereads the file on every get_nets.php request.
        Files.write(networks.toPath(), networkList.getBytes("UTF-8"));
        start();
        waitFor(AboutCanvas.class);
        key();
        waitFor(SplashCanvas.class);
        key();
        command("Exit");
        waitFor(Alert.class);
        command("OK");
        return waitFor(TextAdList.class);
    }

    private String shownTextAd() throws Exception {
        TextAdList list = waitFor(TextAdList.class);
        // Requires both the loading flag to clear and exactly one item, so the "Please wait" state
        // is not mistaken for an ad.
        waitUntil(() -> !AdController.loading && list.size() == 1);
        return list.getString(0);
    }

    /** Presses fire on the text ad that the network list gives, then waits for log.php to get the click. */
    private void clickShownAd(String networkList, String loggedClick) throws Exception {
        openAdList(networkList);
        shownTextAd();
        key();
        // The trailing space ends the request URI in the server's log line, so a longer query
        // would not match.
        waitUntil(() -> serverLog().contains("log.php?soft_id=25&" + loggedClick + " "));
    }

    private boolean ended() {
        // The context is gone once the MIDlet has been destroyed.
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    private DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    private void key() throws Exception {
        DisplayAccess display = display();
        display.keyPressed(FIRE);
        // Held 300 ms so canvases that poll key states, such as AboutCanvas every 100 ms, see the
        // press at least once.
        Thread.sleep(300);
        display.keyReleased(FIRE);
    }

    private void command(String label) {
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, display().getCurrent());
                return;
            }
        }
        // Reached only when no command on the current screen has this label.
        fail("no command " + label + " on " + display().getCurrent());
    }

    /** How many pixels of the current screen have this colour. */
    private int pixels(int rgb) {
        Displayable screen = display().getCurrent();
        int width = screen.getWidth();
        int height = screen.getHeight();
        Image shot = Image.createImage(width, height);
        // Paints the current screen into an offscreen image so its pixels can be read.
        display().paint(shot.getGraphics());
        int[] argb = new int[width * height];
        shot.getRGB(argb, 0, width, 0, 0, width, height);
        int count = 0;
        for (int pixel : argb) {
            // Masks off alpha so only the RGB value is compared.
            if ((pixel & 0xffffff) == rgb) {
                count++;
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private <T> T waitFor(Class<T> type) throws Exception {
        waitUntil(() -> type.isInstance(display().getCurrent()));
        return (T) display().getCurrent();
    }

    private static String serverLog() {
        try {
            return new String(Files.readAllBytes(serverLog.toPath()), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void waitUntil(BooleanSupplier condition) throws Exception {
        // Polls every 50 ms and fails once 15 seconds have passed without the condition holding.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }
}
