/**
 * Holds the user-facing strings as parallel arrays, one entry per language, in the order of
 * languageCodes. Every array has five entries, so a single language index picks matching text from
 * each; LoadingAnimation, for instance, reads loadingMessages at its parent's langIndex. Classes
 * that implement the interface can use the constants by bare name.
 */
public interface LocalizedStrings {
    /**
     * Index 0 is English, 1 French, 2 German, 3 Spanish and 4 Italian. A new language must be
     * appended to every array at the same position, or lookups will return the wrong language or
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] languageCodes = {"en", "fr", "de", "es", "it"};

    public static final String[] visitSponsorPrompts = {"Visit our Sponsor", "Visitez notre Sponsor", "Besuchen Sie unseren Sponsor", "Visita nuestro Patrocinador", "Visita il nostro Sponsor"};

    public static final String[] okLabels = {"Ok", "Oui", "Ja", "Si", "Si"};

    public static final String[] exitLabels = {"Exit", "Quiter", "Ausgang", "Salir", "Uscire"};

    public static final String[] waitMessages = {"Please wait", "S'il vous plaît attendre", "Bitte warten", "Por favor, espere", "Si prega di attendere"};

    public static final String[] loadingMessages = {"Loading", "Chargeant", "Ladend", "Cargando", "Caricando"};

    /**
     * This is filled by calling buildSponsorMessages when the interface is initialized, rather
     * than from a literal.
     */
    public static final String[] sponsorMessages = buildSponsorMessages();

    public static final String[] infoTitles = {"Information", "Informations", "Informationen", "Información", "Informazioni"};

    public static final String[] appTitles = {"Free Software", "Logiciels Gratuits", "Freie Software", "Software gratis", "Software gratuito"};

    static String[] buildSponsorMessages() {
        String[] restartMessages = {"Please restart the application and allow internet access", "S'il vous plaît redémarrer l'application et permettre l'accès à Internet", "Bitte starten Sie das Programm und die Internet-Zugang", "Por favor, reinicie la aplicación y permite el acceso a Internet", "Si prega di riavviare l'applicazione e consentire l'accesso a Internet"};
        String[] firstTimeMessages = {"The first time you open the application you must visit our sponsor, after this, the application will be unlocked", "La première fois que vous ouvrez l'application, vous devez visiter notre sponsor, après cela, la demande sera déverrouillée", "Beim ersten Öffnen der Anwendung müssen Sie besuchen Sie unsere Sponsoren, nach diesem, wird der Antrag freigeschaltet", "La primera vez que abra la aplicación debe visitar nuestro patrocinador, después de esto, la aplicación se desbloqueará", "La prima volta che si apre l'applicazione si deve visitare il nostro sponsor, dopo questo, la domanda sarà sbloccato"};

        // The returned array keeps the same language order as languageCodes.
        return new String[]{
            "Please help us to develop more free applications by visiting our sponsors!", "S'il vous plaît aidez nous à développer plusieurs applications gratuites en visitant nos sponsors!", "Bitte helfen Sie uns,um mehr freie Anwendungen zu entwickeln durch dem Besuch unserer Sponsoren!", "Ayudane por favor a desarrollar aplicaciones gratis visitando nuestros patrocinadores!", "Aiutaci prego a sviluppare applicazioni gratuite visitando i nostri finanziatori!"};
    }
}
