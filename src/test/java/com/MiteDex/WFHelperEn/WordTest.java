package com.MiteDex.WFHelperEn;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WordTest {

	@Test
	public void pointsAddLettersAndOneLetterMissingFromThePoolScoresNothing() {
		assertEquals(9, new Word("CAB").points);
		// The t is not in the pool: the blank stands for it.
		assertEquals(5, new Word("cat", "ca").points);
		// Only one missing letter is taken off, as there is only one blank.
		assertEquals(31 - 10, new Word("jazz", "ja").points);
		// The apostrophe, which the pool lacks, is outside a to z and takes nothing off.
		assertEquals(5, new Word("don't", "dont").points);
	}

	@Test
	public void laterSortParametersOnlyBreakTies() {
		List<Word> words = new ArrayList<>(Arrays.asList(new Word("cat"), new Word("zoo"), new Word("act"), new Word("at")));
		Collections.sort(words, Word.getComparator(Word.SortParameter.POINTS_ASCENDING, Word.SortParameter.WORD_ASCENDING));
		assertEquals("[at\t\t\t2, act\t\t\t6, cat\t\t\t6, zoo\t\t\t12]", words.toString());
		Collections.sort(words, Word.getComparator(Word.SortParameter.LENGTH_DESCENDING, Word.SortParameter.POINTS_DESCENDING,
				Word.SortParameter.WORD_DESCENDING));
		assertEquals("[zoo\t\t\t12, cat\t\t\t6, act\t\t\t6, at\t\t\t2]", words.toString());
	}
}
