package base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private String hijri(int year, int month, int day) {
		Schedule s = new Schedule(new GregorianCalendar(year, month, day));
		return s.hijriDateToString(app) + ", " + s.hijriYearToString(app);
	}

	/** The tabular calendar from its first day, with the 30th of Dhu al-Hijjah only in a leap year. */
	@Test
	public void hijriDateOfKnownDays() {
		// 16 July 622 of the Julian calendar, which GregorianCalendar keeps before 1582.
		assertEquals("1 Muharram, 1 AH", hijri(622, 6, 16));
		assertEquals("1 Ramadan, 1445 AH", hijri(2024, 2, 11));
		// 1446 is a common year: Dhu al-Hijjah has 29 days.
		assertEquals("29 Dhu al-Hijjah, 1446 AH", hijri(2025, 5, 26));
		assertEquals("1 Muharram, 1447 AH", hijri(2025, 5, 27));
		// 1447 is a leap year: Dhu al-Hijjah has 30 days.
		assertEquals("30 Dhu al-Hijjah, 1447 AH", hijri(2026, 5, 16));
		assertEquals("1 Muharram, 1448 AH", hijri(2026, 5, 17));
		assertEquals("7 Rajab, 1448 AH", hijri(2026, 11, 17));
	}
}
