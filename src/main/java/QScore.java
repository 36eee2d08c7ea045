/*
 * Keeps the five best scores with their nicks in a single record-store record, written as five
 * pairs of UTF nick and int score in rank order. Every public call reloads the table from the
 * store first, so the static arrays are only a working copy and each read costs a store access.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

class QScore
{

    private final static String STORE_NAME = "highscore";
    final static int MAX_SCORES = 5;

    // best first; an empty place has the nick "" and the score 0
    private static String[] nicks = new String[MAX_SCORES];
    private static int[] scores = new int[MAX_SCORES];

    private static void load()
    {
        // Clearing first means an empty store leaves every place empty; any exception ends loading
        // without a report.
        for (int i = 0; i < MAX_SCORES; i++)
        {
            nicks[i] = "";
            scores[i] = 0;
        }
        try
        {
            RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
            if (rs.getNumRecords() > 0)
            {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                for (int i = 0; i < MAX_SCORES; i++)
                {
                    nicks[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
        }
    }

    public static void setScore(String nick, int score, int mode)
    {
        load();
        int i = MAX_SCORES - 1;
        // A score that is not above fifth place is ignored and nothing is saved.
        if (score <= scores[i])
            return;
        // Shifts lower entries down until one is not below the new score, so a tie goes under the
        // older equal score; with 60,50,40,30,20 a score of 45 shifts 30 and 40 and lands at index
        // 2, giving 60,50,45,40,30.
        while (i > 0 && scores[i - 1] < score)
        {
            nicks[i] = nicks[i - 1];
            scores[i] = scores[i - 1];
            i--;
        }
        nicks[i] = nick;
        scores[i] = score;
        try
        {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bout);
            for (i = 0; i < MAX_SCORES; i++)
            {
                out.writeUTF(nicks[i]);
                out.writeInt(scores[i]);
            }
            byte[] data = bout.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
            // The first record added to a store gets id 1, which later saves overwrite.
            if (rs.getNumRecords() > 0)
                rs.setRecord(1, data, 0, data.length);
            else
                rs.addRecord(data, 0, data.length);
            rs.closeRecordStore();
        }
        catch (Exception ex)
        {
        }
    }

    public static int getScore(int i)
    {
        load();
        return scores[i];
    }

    public static String getNick(int i)
    {
        load();
        return nicks[i];
    }

}
