/*
 * Holds the game's interface texts as key/value pairs and loads images, returning a fallback
 * instead of throwing when a lookup fails.
 */
import javax.microedition.lcdui.Image;

class QRes
{

    /**
     * Each row is {key, text}; getText scans rows in order, so the first row with a given key
     * wins.
     */
    private final static String[][] contents =
    {
        {
        "about", "Yetisports Part 3\n" +
        "\n" +
        "(c) 2004 Alex Sample\n" +
        "ported to J2ME by\n" +
        "jordan t.\n"+
        "\n" +
        "All rights reserved\n" +
        "Studio North\n" +
        "studio.example\n" +
        "www.game-site.example\n"},
        {
        "help", "Instructions\n" +
        "\n" +
        "Press fire to swing Pingu.\n" +
        "Press fire again to release Pingu.\n" +
        "\n" +
        "Five Hits combine to make a total score, the top 5 are saved on the highscore screen.\n" +
        "\n" +
        "The red line shows the wave flow - if you throw the penguin whilst this is moving clockwise you'll get a faster throw."},
        {
        "activate", "Activate this game ?"},
        {
        "back", "Back"},
        {
        "charge1", "You are about to be charged\n"},
        {
        "charge2", "Do you wish to continue ?"},
        {
        "enter_nick", "Enter your nick"},
        {
        "exit", "Exit"},
        {
        "get_info", "Getting information"},
        {
        "info", "Information"},
        {
        "menu", "Menu"},
        {
        "menu_continue", "Continue"},
        {
        "menu_new", "New game"},
        {
        "menu_high", "Highscores"},
        {
        "menu_onl_high","Online highscores"},
        {
        "menu_help", "Help"},
        {
        "menu_about", "About"},
        {
        "menu_opt", "Options"},
        {
        "na", "n/a"},
        {
        "new_high", "New highscore"},
        {
        "nick", "Nick"},
        {
        "no", "No"},
        {
        "ok", "OK"},
        {
        "opt", "Options"},
        {
        "opt_sound", "Sound"},
        {
        "opt_sound_on", "Sound on"},
        {
        "opt_sound_off", "Sound off"},
        {
        "retry", "Retry"},
        {
        "skip", "Skip"},
        {
        "sna", "This service is currently unavailable."},
        {
        "wait", "Please wait..."},
        {
        "yes", "Yes"},
        {
        "your_nick", "Your nick"},
        {
        "your_score", "Your score"},
        {        "dsp_score_top", "New Highscore"},
        {        "dsp_score_high", "Not bad"},
        {        "dsp_score_norm","You reached"},
        {        "hs_continue","Press fire"},
        {        "pause","Pause"},
        {        "resume","Resume"},
        {        "FIRE","FIRE"}
    };

    /**
     * Linear search over the rows; an unknown key returns the key itself, so getText("missing")
     * gives "missing" and screens show the key rather than null. Only a null key yields null.
     */
    public static final String getText(String key)
    {
        if (key == null)
            return null;
        String ret = null;
        for (int i = 0; i < contents.length; i++)
        {
            if (key.equals(contents[i][0]))
            {
                ret = contents[i][1];
                break;
            }

        }
        if (ret == null)
            ret = key;
        return ret;
    }

    /**
     * Any exception from createImage, such as a missing or unreadable resource, yields null;
     * callers like SBg check for null to decide whether they can draw.
     */
    public static final Image getImage(String src)
    {
        Image ret = null;
        try
        {
            ret = Image.createImage(src);
        }
        catch (Exception ex)
        {
            ret = null;
        }
        return ret;
    }

}
