package za.co.zalvazo.alarm.alert;

import java.util.Random;

/**
 * A sum of two numbers from 1 to 20, picked when the problem is made; AlarmAlertActivity
 * compares the typed answer with getAnswer.
 */
public class MathProblem {

    private static final Random RANDOM = new Random();

    private final int left = 1 + RANDOM.nextInt(20);
    private final int right = 1 + RANDOM.nextInt(20);

    public float getAnswer() {
        return left + right;
    }
}
