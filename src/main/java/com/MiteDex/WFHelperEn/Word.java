/*
 * Holds a lowercased dictionary word and its points, summed per letter from points_swe at the
 * letter's position in letters. The two-argument constructor also removes the value of one letter
 * that the word needs more often than the supplied letters hold, as used for wildcard searches.
 * getComparator returns a comparator that applies the given sort keys in order, passing each tie
 * to the next key.
 */
package com.MiteDex.WFHelperEn;

import java.util.Comparator;

public class Word {
	public String word;
	public int points;
	/**
	 * Entry i belongs to letters.charAt(i); the array has 26 entries, one per letter.
	 */
	public static final int points_swe[] = new int[] {1,4,4,2,1,4,3,4,1,10,5,1,3,1,1,4,10,1,1,1,2,4,4,8,4,10};
	public static final String letters = "abcdefghijklmnopqrstuvwxyz";
	
	public Word(String word) {
		this.word = word.toLowerCase();
		calcPoints();		
	}
	
	public Word(String word, String lettersInWord) {
		this.word = word.toLowerCase();
		calcPoints(lettersInWord);		
	}
	
	/**
	 * Characters outside letters, such as digits or accented letters, add nothing.
	 */
	private void calcPoints() {
		points = 0;
		for(int n=0; n< word.length();n++) {
			int index = letters.indexOf(word.substring(n, n+1));
			if(index >= 0) {
				points += points_swe[index];
			}	    		
		}	
	}
	
	/**
	 * After the full sum, only the first letter whose count in word exceeds its count in
	 * lettersInWord is subtracted, once. For example, with word "cab" and lettersInWord "ab", 'c'
	 * occurs 1 time against 0, so its value is removed and a, b are kept.
	 */
	private void calcPoints(String lettersInWord) {
		points = 0;
		for(int n=0; n< word.length();n++) {
			int index = letters.indexOf(word.substring(n, n+1));
			if(index >= 0) {
				points += points_swe[index];
			}	    		
		}
		
		for(int i = 0; i < word.length(); i++) {
			if(countOccurrences(word,word.charAt(i)) > countOccurrences(lettersInWord,word.charAt(i))) {
				int index = letters.indexOf(word.substring(i, i+1));
				if(index >= 0) {
					points -= points_swe[index];
				}
				break; 
			}	    		
		}
	}
	
	/**
	 * Returns 0 for an empty haystack.
	 */
	public static int countOccurrences(String haystack, char needle)
	{
	    int count = 0;
	    for (int i=0; i < haystack.length(); i++)
	    {
	        if (haystack.charAt(i) == needle)
	        {
	             count++;
	        }
	    }
	    return count;
	}
	
	@Override
	public String toString() {
		return word +"\t\t\t" + String.valueOf(points);
	}
	
	public enum SortParameter { POINTS_ASCENDING, POINTS_DESCENDING,WORD_ASCENDING, WORD_DESCENDING, LENGTH_ASCENDING, LENGTH_DESCENDING};
	
	/**
	 * With no parameters the comparator returns 0 for every pair; the activity passes one
	 * parameter.
	 */
	public static Comparator<Word> getComparator(SortParameter... sortParameters) {
		return new WordComparator(sortParameters);
	}
	
	private static class WordComparator implements Comparator<Word> {
		private SortParameter[] parameters;
		
		private WordComparator(SortParameter[] parameters) {
			this.parameters = parameters;
		}
		
		/**
		 * Returns the first non-zero difference in parameter order, or 0 when all keys tie, in
		 * which case Collections.sort, being stable, keeps the two words in their current order.
		 */
		public int compare(Word o1, Word o2) {
			int comparison;
			for(SortParameter parameter: parameters) {
				switch(parameter) {
				case POINTS_ASCENDING:
					comparison = o1.points - o2.points;
					if(comparison != 0) return comparison;
					break;
				case POINTS_DESCENDING:
					comparison = o2.points - o1.points;
					if(comparison != 0) return comparison;
					break;
				case WORD_ASCENDING: 
					comparison = o1.word.compareTo(o2.word);
					if(comparison != 0) return comparison;
					break;
				case WORD_DESCENDING:
					comparison = o2.word.compareTo(o1.word);
					if(comparison != 0) return comparison;
					break;
				case LENGTH_ASCENDING:
					comparison = o1.word.length() - o2.word.length();
					if(comparison != 0) return comparison;
					break;
				case LENGTH_DESCENDING:
					comparison = o2.word.length() - o1.word.length();
					if(comparison != 0) return comparison;
					break;	
				}
			}
			return 0;
		}	
	}
}
