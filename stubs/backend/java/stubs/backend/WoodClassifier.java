/*
 * Part of the replacement (stand-in) of the app's backend, used for runs and tests.
 * The real backend runs an image model that no package here serves. This plain stand-in derives
 * its answer from the uploaded bytes alone, so the same image always gets the same answer:
 *
 *   d = SHA-256(image bytes), bytes read unsigned
 *   no match  when d[0] % 4 == 0  (about one image in four): label "unknown", no wood, no similar,
 *             score 0.05 + 0.40 * d[3] / 255
 *   match     otherwise: wood     = woods[d[1] % n]
 *                        score    = 0.50 + 0.49 * d[3] / 255
 *                        similar  = two other distinct woods, stepped to from d[2] and d[4]; each
 *                                   scores the score before it times 0.2 + 0.6 * d[5] / 255
 *                                   (the second uses d[6]), so scores fall
 *
 * Tests can make either case by appending bytes to an image until matches(...) says what they need.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class WoodClassifier {

    /** One guess: the index of the wood in the list (-1 when there is no match) and its score. */
    public static final class Guess {
        public final int index;
        public final double score;

        Guess(int index, double score) {
            this.index = index;
            this.score = score;
        }
    }

    private WoodClassifier() {
    }

    /** True when the image gets a wood; false when the answer is "unknown" (d[0] % 4 == 0). */
    public static boolean matches(byte[] image) {
        return digest(image)[0] % 4 != 0;
    }

    /**
     * Guesses among woodCount woods: the best first, then up to two similar ones with lower
     * scores; a single guess with index -1 when there is no match.
     */
    public static List<Guess> classify(byte[] image, int woodCount) {
        int[] d = digest(image);
        List<Guess> out = new ArrayList<>();
        if (d[0] % 4 == 0 || woodCount == 0) {
            out.add(new Guess(-1, round(0.05 + 0.40 * d[3] / 255.0)));
            return out;
        }
        int n = woodCount;
        double score = round(0.50 + 0.49 * d[3] / 255.0);
        List<Integer> used = new ArrayList<>();
        int index = d[1] % n;
        used.add(index);
        out.add(new Guess(index, score));
        int[] picks = {d[2], d[4]};
        for (int k = 0; k < picks.length && used.size() < n; k++) {
            index = (index + 1 + picks[k] % Math.max(1, n - 1)) % n;
            while (used.contains(index)) {
                index = (index + 1) % n;
            }
            used.add(index);
            score = round(score * (0.2 + 0.6 * d[5 + k] / 255.0));
            out.add(new Guess(index, score));
        }
        return out;
    }

    private static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    static int[] digest(byte[] data) {
        try {
            byte[] raw = MessageDigest.getInstance("SHA-256").digest(data);
            int[] out = new int[raw.length];
            for (int i = 0; i < raw.length; i++) {
                out[i] = raw[i] & 0xff;
            }
            return out;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256Hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (int b : digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
