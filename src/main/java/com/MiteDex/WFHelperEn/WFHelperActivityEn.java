/*
 * Finds dictionary words that can be built from the user's letters, optionally filtered by a
 * start, an end and a required substring, and lists them with their points. onCreate starts LoadDB
 * to open the database adapter in the background, and the search button does nothing until LoadDB
 * finishes and sets dataBaseRead. Search then builds every sorted subset of the letter pool, turns
 * the subsets and filters into one SQL query, and reads the matching words into Word objects. Its
 * onPostExecute sorts them by currentSort, shows them and keeps them in foundSaved, so the header
 * clicks in onClick can re-sort them without a new query. The adapter is closed on the back key
 * and in onDestroy.
 */
package com.MiteDex.WFHelperEn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class WFHelperActivityEn extends Activity {
	
	private ProgressDialog progressDialog;
	/**
	 * Guards against a second concurrent Search; it is set after a Search is started and cleared
	 * in Search.onPostExecute.
	 */
	private boolean searching = false;
	private AnyDBAdapter dba;
	/**
	 * Set only in LoadDB.onPostExecute; until then search clicks are dropped, not queued.
	 */
	private boolean dataBaseRead = false;
	private ProgressDialog tempProgressDialog;
	protected ListAdapter adapter;
	protected ListView employeeList;
	/**
	 * Toggled by onClick and applied in both places that fill the list.
	 */
	private  Word.SortParameter currentSort = Word.SortParameter.POINTS_ASCENDING; 
	/**
	 * Last search result, kept for re-sorting; null until the first search completes.
	 */
	private ArrayList<Word> foundSaved;
	
	public void onCreate(Bundle savedInstanceState) {
        
    	
    	
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        Button b = (Button) findViewById(R.id.buttonSearch);
        
     // Instantiate the database adapter with the current context
   		Context context = getApplicationContext();
   		
   		
		dba = new AnyDBAdapter(context);
		
		// onPostExecute runs on the main thread only after onCreate returns, so
		// tempProgressDialog, assigned further down, already exists when LoadDB dismisses it.
		new LoadDB().execute(1);
		
		
		//set up progress dialog for searching
   		progressDialog = new ProgressDialog(this);
   		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
   		progressDialog.setMessage("Searching...");
   		// Not cancelable, so the dialog closes only when Search.onPostExecute dismisses it.
   		progressDialog.setCancelable(false);
   		
		  b.setOnClickListener(new View.OnClickListener() {
        	  
	          
	          public void onClick(View v) {
	             // Perform action on click
	        	  if(!searching && dataBaseRead) {
	        		  progressDialog.show();
	        	  	String letters = ((EditText)findViewById(R.id.editTextLetters)).getText().toString();
	        	  	String starts = ((EditText)findViewById(R.id.editTextStartsWith)).getText().toString();
	        	  	String ends = ((EditText)findViewById(R.id.EditTextEndsWith)).getText().toString();
	        	  	String mustInclude = ((EditText)findViewById(R.id.EditTextMustContain)).getText().toString();
	  		  			  		  			  		  
	        	  	// The argument order fixes the meaning of params[0] to params[3] in
	        	  	// doInBackground.
	        	  	new Search().execute(letters,starts,ends,mustInclude);
	        	  	// Setting the flag after execute is enough, because clicks and onPostExecute
	        	  	// both run on the main thread, so no second click can fall between the two
	        	  	// steps.
	        	  	searching = true;
	        	  	
	        	  	//hide keyboard
	        	  	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        	  	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
              
	        	  }
	          }
        	  
        });
		  
		  
    	 	//create progress dialog for db read 
	   		tempProgressDialog = new ProgressDialog(this);
	   		tempProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	   		tempProgressDialog.setMessage("Initiating database (first time only)...");
	   		tempProgressDialog.setCancelable(false);
	   		tempProgressDialog.show();
		
    }

    /**
     * The Integer argument and result are not used; the task exists only to run dba.open off the
     * main thread.
     */
    private class LoadDB extends AsyncTask<Integer, Integer, Integer>	{

    	@Override
    	protected Integer doInBackground(Integer... params) {
    		dba.open();

    		return 1;
    	}
    	
    	protected void onPostExecute(Integer result) {
    		dataBaseRead = true;
    		tempProgressDialog.dismiss();
    	}
    	
    }
    
    /**
     * Clicking the header of the active key flips its direction; clicking any other header selects
     * that key ascending and resets the other two icons. For example, from POINTS_ASCENDING one
     * points click gives POINTS_DESCENDING with sort_d, and a second click goes back to ascending
     * with sort_u. Other view ids leave currentSort as it is but still re-sort.
     */
    public void onClick(View view) {
    	
    	
    	
    	switch(view.getId()){
    	case (R.id.TextViewWord): //Sort by words
    		((ImageButton)findViewById(R.id.ImageButton_sort_by_points)).setImageResource(R.drawable.sort_black);
    		((ImageButton)findViewById(R.id.ImageButton_sort_by_l)).setImageResource(R.drawable.sort_black);
    		if(currentSort == Word.SortParameter.WORD_ASCENDING) {
    			currentSort = Word.SortParameter.WORD_DESCENDING;
    			((ImageButton)findViewById(R.id.imageButton_sort_by_word)).setImageResource(R.drawable.sort_d);
    		} else {
    			currentSort = Word.SortParameter.WORD_ASCENDING;
    			((ImageButton)findViewById(R.id.imageButton_sort_by_word)).setImageResource(R.drawable.sort_u);
    		}
    		break;
    	case(R.id.TextViewLength): //Sort by length
    		((ImageButton)findViewById(R.id.imageButton_sort_by_word)).setImageResource(R.drawable.sort_black);
    		((ImageButton)findViewById(R.id.ImageButton_sort_by_points)).setImageResource(R.drawable.sort_black);
    		if(currentSort == Word.SortParameter.LENGTH_ASCENDING)  {
    			currentSort = Word.SortParameter.LENGTH_DESCENDING;
    			((ImageButton)findViewById(R.id.ImageButton_sort_by_l)).setImageResource(R.drawable.sort_d);
    		} else {
    			currentSort = Word.SortParameter.LENGTH_ASCENDING;
    			((ImageButton)findViewById(R.id.ImageButton_sort_by_l)).setImageResource(R.drawable.sort_u);
    		}
    		break;
    	case(R.id.TextViewPoints): //Sort by points
    		((ImageButton)findViewById(R.id.imageButton_sort_by_word)).setImageResource(R.drawable.sort_black);
    		((ImageButton)findViewById(R.id.ImageButton_sort_by_l)).setImageResource(R.drawable.sort_black);
    		if(currentSort == Word.SortParameter.POINTS_ASCENDING) {
    			currentSort = Word.SortParameter.POINTS_DESCENDING;
    			((ImageButton)findViewById(R.id.ImageButton_sort_by_points)).setImageResource(R.drawable.sort_d);
    		} else {
    			currentSort = Word.SortParameter.POINTS_ASCENDING;
    			((ImageButton)findViewById(R.id.ImageButton_sort_by_points)).setImageResource(R.drawable.sort_u);
    		}
    		break;
    	}

		updateListViewAfterSorting();    	
    }
    
    private void updateListViewAfterSorting() {
    	// With no search yet, or an empty result, the list is left untouched.
    	if(foundSaved != null && foundSaved.size() > 0) {
    		//generate arrayadapter to fill the listview
        	Context context = getApplicationContext();
        	
        	// The saved list is sorted in place and then shown through a new adapter.
        	Collections.sort(foundSaved, Word.getComparator(currentSort)); //sort by the current sort order
        	
        	ListView list = (ListView) findViewById(R.id.listView1);
        	list.setAdapter(new twoItemAdapter(context,R.layout.row,foundSaved));
    	}
    }
    
    
    private class Search extends AsyncTask<String, Integer, ArrayList<Word>>	{

    	@Override
    	protected ArrayList<Word> doInBackground(String... params) {
    		//Get all letterCombos
    		
    		String startString = "";
    		String endString = "";
    		String containsString = "";
    		
    		boolean startCondition = false;
    		boolean endCondition = false;
    		boolean containsCondition = false;
    		boolean containsWildcard  = false;
    		
    		boolean performSearch = false;
    		
    		// Whitespace-only input counts as empty; the value kept has only spaces removed.
    		if(params[1].trim().length() > 0) { //if startswith
    			startCondition = true;
    			startString = params[1].toLowerCase().replaceAll(" ", "");
    		}
    		
    		if(params[2].trim().length() > 0) { //if must end with
    			endCondition = true;
    			endString = params[2].toLowerCase().replaceAll(" ", "");
    		}
    		
    		if(params[3].trim().length() > 0) { //if must include
    			containsCondition = true;
    			containsString = params[3].toLowerCase().replaceAll(" ", "");
    		}
    		
    		String lettersInWord = params[0].toLowerCase().replaceAll(" ", ""); 
    		
    		// All '?' characters are removed, and the flag records that at least one was present.
    		if(lettersInWord.indexOf("?") >=0) {
    			containsWildcard = true;
    			lettersInWord = lettersInWord.replace("?","");
    		}
    		
    		// The filter strings join the pool, so the subsets can contain their letters. For
    		// example, letters "ab" with start "c" give the pool "abc". When the letters field is
    		// empty, the pool stays empty and the query filters only by pattern.
    		if(lettersInWord.length() > 0) {
    			 lettersInWord += startString + endString + containsString;
    		}//TODO: bug: finds 1-letter combos also if startstring is set

    		
    		ArrayList<String> combos = new ArrayList<String>(10);
    		
    		
    		// Each of the 26 letters is tried in turn as the wildcard. All subsets of every size
    		// are sorted so that anagrams share one key, and contains() removes duplicates across
    		// the 26 passes. For example, the pool "ab" plus 'a' gives "aab" and the keys a, b,
    		// aa, ab and aab.
    		if(containsWildcard) {
    			for(int n = 0; n < Word.letters.length(); n++) {
	    			char[] arr = (lettersInWord + Word.letters.charAt(n)).toCharArray();
	    			int minLength = 1;
	    			int maxLength = arr.length;
	    			
	    			Arrays.sort(arr);
	    			
	            	Iterator<String> iter = getCombinations(arr, minLength, maxLength).iterator();
	            	
	            	while (iter.hasNext()) {
	            		char[] s = iter.next().toLowerCase().toCharArray();
	            		Arrays.sort(s);
	            		String temp = new String(s);
	            		if(!combos.contains(temp)){
	            			combos.add(new String(s)); 
	            		}
	            	}
    			}
    		} else {
    			// Because arr is sorted before the subsets are taken, the HashSet from
    			// getCombinations already merges subsets that spell the same letters.
    			char[] arr = lettersInWord.toCharArray();
	    		int minLength = 1;
	    		int maxLength = arr.length;
	    		
	    		Arrays.sort(arr);
	    		
	        	Iterator<String> iter = getCombinations(arr, minLength, maxLength).iterator();
	        	
	        	while (iter.hasNext()) {
	        		char[] s = iter.next().toLowerCase().toCharArray();
	        		Arrays.sort(s);
	        		combos.add(new String(s)); 
	        	}
    		}
    		
        		
        	System.out.println("combinations: " + combos.size());
        	    		
    		String query = "SELECT words FROM dict_en WHERE";
    		boolean statementBefore = false;
    		
    		//single quotes in user input are doubled so they stay inside the SQL string literals
    		if(lettersInWord.length() > 0 || containsWildcard) {
    			// A row matches when its sorted_words equals any key, that is, when the word is an
    			// anagram of some sub-multiset of the pool.
    			query += " sorted_words IN(";
    			
	    		for(String s : combos) {
	    			char[] s1 = s.toLowerCase().toCharArray();
	    			Arrays.sort(s1);
	    			query += "'" + new String(s1).replace("'", "''") + "',";
	    		}
	    		
	    		// This drops the trailing comma. The list always has at least one key here: a
	    		// non-empty pool yields subsets, and a wildcard alone yields the 26 single
	    		// letters.
	    		query = query.substring(0, query.length() - 1) + ")";
	    		statementBefore = true;
	    		performSearch = true;
    		}
    		
    		// statementBefore decides whether a clause needs a leading AND. The end clause comes
    		// last, so it never sets the flag.
    		if(startCondition) {
    			if(statementBefore) {
    				query += " AND words LIKE '" + startString.replace("'", "''") + "%'";
    				
    			} else {
    				query += " words LIKE '" + startString.replace("'", "''") + "%'";
    				statementBefore = true;
    			}
    			performSearch = true;

    		}
    		
    		if(containsCondition) {
    			if(statementBefore) {
	    			query +=" AND words LIKE '%" + containsString.replace("'", "''") + "%'";
    			} else {
    				query +=" words LIKE '%" + containsString.replace("'", "''") + "%'";
    				statementBefore = true;
    			}
    			performSearch = true;
    		}
    		
    		if(endCondition) {
    			if(statementBefore) {
	    			query += " AND words LIKE '%" + endString.replace("'", "''") + "'";
    			} else {
    				query += " words LIKE '%" + endString.replace("'", "''") + "'";
    			}
    			performSearch = true;
    		}
    		    		
    		
    		
    		ArrayList<Word> found = new ArrayList<Word>();
    		
    		// With no letters, no wildcard and no filter, no query runs and an empty list is
    		// returned.
    		if(performSearch) {
	    		Cursor c = dba.ExampleSelect(query);
	    		c.getCount();
	    			if (c.moveToFirst()) {
	    			    do {
	    			        if(containsWildcard) {
	    			        	// lettersInWord here already includes the appended filter strings,
	    			        	// so Word counts those letters as supplied.
	    			        	found.add(new Word(c.getString(0),lettersInWord)); //wildcard letter gives no points
	    			        } else {
	    			        	found.add(new Word(c.getString(0)));
	    			        }
	    			    } while (c.moveToNext());
	    			}
	    			c.close();
    		}
    		
    		return found;
    	}
    	
    	/**
    	 * Runs on the main thread, so it can update views and reset searching.
    	 */
    	protected void onPostExecute(ArrayList<Word> found) {
    		
    		Context context = getApplicationContext();
    		int duration = Toast.LENGTH_LONG;
    		Toast toast = Toast.makeText(context, "Found: " + String.valueOf(found.size()) +" matching results.", duration);
    		toast.show();
    		
    		Collections.sort(found, Word.getComparator(currentSort)); //sort by the current sort order
    		
    		ListView list = (ListView) findViewById(R.id.listView1);
    		list.setAdapter(new twoItemAdapter(context,R.layout.row,found));
    		
    		
    		
    		progressDialog.dismiss();
    		searching = false;
    		foundSaved = found;
    	}
    }
    
	/**
	 * Unions the subsets of every size from minSize to maxSize; duplicate strings caused by
	 * repeated letters collapse in the set.
	 */
	public Set<String> getCombinations(char [] list, int minSize, int maxSize)
	{
		Set<String> s = new HashSet<String> ();

		for(int t = minSize; t <= maxSize; t++)
			s.addAll(this.getCombinations(list, t));

		return s;
	}

	private Set<String> getCombinations(char [] list, int k)
	{
		Set<String> s = new HashSet<String> ();

		// Each index array taken from the generator selects characters from list to form one
		// candidate string.
		CombinationGenerator x = new CombinationGenerator (list.length, k);
		StringBuffer combination;
		while (x.hasMore ()) {
			combination = new StringBuffer ();
			int [] indices = x.getNext ();
			for (int i = 0; i < indices.length; i++) {
				combination.append (list[indices[i]]);
			}
			s.add(combination.toString());
		}
		return s;
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Close the database when the back button is pressed
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		// The database is closed and the activity finishes itself: from Android 12 on, the
    		// default back handling only moves a task's root activity to the back, keeping it
    		// with a closed database.
    		dba.close();
    		finish();
    	    return true;
    	} else {   	
            // All other keys keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Also closes the adapter when the activity ends without the back key.
    	dba.close();
    }

	@Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	}
}
