/*
 * Declares the callbacks a draft screen receives on top of AdHost, plus a nested Defaults helper.
 * Each Defaults method forwards to the matching callback after replacing every argument flagged in
 * an int mask with null. A non-null marker makes the helper throw UnsupportedOperationException
 * instead of forwarding.
 */
package app.question;

import com.weldalin.pome.data.doo.QuestionDraftData;

import app.lifecycle3.AdHost;

public interface DraftView extends AdHost {
    void randomQuestion(String localCover, String imageUri);

    void edit(QuestionDraftData draft, String imageUri);

    void clearDraft();


    void send(String notEnoughFromFriend);

    /**
     * 按掩码为省略的参数填入默认值后调用
     */
    abstract class Defaults {
        /**
         * Bit 1 stands for draft and bit 2 for imageUri; for example mask 3 calls view.edit(null,
         * null), while mask 0 passes both arguments unchanged.
         */
        public static void edit(DraftView view, QuestionDraftData draft, String imageUri, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: edit");
            }
            view.edit((mask & 1) != 0 ? null : draft, (mask & 2) != 0 ? null : imageUri);
        }

        public static void randomQuestion(DraftView view, String localCover, String imageUri, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: randomQuestion");
            }
            view.randomQuestion((mask & 1) != 0 ? null : localCover, (mask & 2) != 0 ? null : imageUri);
        }

        public static void send(DraftView view, String notEnoughFromFriend, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: send");
            }
            // Only bit 1 is read here; any higher bits in mask have no effect.
            view.send((mask & 1) != 0 ? null : notEnoughFromFriend);
        }
    }
}
