/*
 * Builds the home screen: a banner ad and an expandable list whose group 0 holds favourites and
 * whose later groups hold each semester's chapters. Clicking a chapter opens its page in
 * MainActivity, or SubList when it has subtopics; long-pressing one offers adding it to or
 * removing it from favourites. Favourites persist in a private file of line pairs, semester number
 * then chapter number, which onCreate reads back and each change rewrites in full. onCreate also
 * loads the theme and orientation settings into SettingsActivity's static fields, which
 * MainActivity reads. The adapter is static, so MainActivity and MyActivity can add favourites to
 * the same list.
 */
package com.talletro.mumath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class SemList extends MyActivity 
{
	/**
	 * The key under which data is passed to the next screen; MainActivity reads its extra through
	 * this same static field.
	 */
	public static String EXTRA_MESSAGE;
	public static String SEM_CHAPTER;
	
    /**
     * Recreated on each onCreate and shared with MainActivity and MyActivity, which look chapters
     * up as getChild(semester, chapterNumber - 1).
     */
    public static ExpandableListAdapter adapter;
    
    /*
     * Android Callback Functions
     * 
     */
	
    @Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sem_list);
		AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.expandableListView1);
		
		// for context menu support
		registerForContextMenu(listView);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
        {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
					int childPosition, long id)
			{
			
				// A non-null subtopic array marks a chapter with sub-pages, so SubList receives
				// the whole array instead of a page name.
				if ( ( (Chapter)(adapter.getChild(groupPosition, childPosition)) ).getSubgrp() != null){

					Intent newIntent = new Intent(getApplicationContext(),SubList.class);
					newIntent.putExtra(EXTRA_MESSAGE,((Chapter) adapter.getChild(groupPosition, childPosition)).getSubgrp());
					startActivity(newIntent);

				}
				else{
					if(groupPosition>0){
						Chapter chapt = (Chapter) adapter.getChild(groupPosition, childPosition);
						Intent newIntent = new Intent(getApplicationContext(),MainActivity.class);
						// Page names join the semester and chapter numbers, so Complex Numbers
						// (chapter 2, semester 1) opens 1_2.html. Favourites in group 0 keep their
						// original numbers, so both branches build the name the same way.
						newIntent.putExtra(EXTRA_MESSAGE,chapt.getSemNo() + "_" + chapt.getChapterNo() + ".html");
						startActivity(newIntent);

					}
					else{
						Chapter chapt = (Chapter) adapter.getChild(groupPosition, childPosition);
						Intent newIntent = new Intent(getApplicationContext(),MainActivity.class);
						newIntent.putExtra(EXTRA_MESSAGE,chapt.getSemNo() + "_" + chapt.getChapterNo() + ".html");
						startActivity(newIntent);

					}
				
				}
				
				// Returning false leaves the click unconsumed.
				return false;
			}

        });

        // on group click listener
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
        {
			@Override	
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// Returning false lets the list expand or collapse the group as usual.
				return false;
			}
        });
        
        // populate the chapter names lists
    	adapter = new ExpandableListAdapter(this, new ArrayList<Chapter>(), new ArrayList<String>());
        
        // set the adapter for expandable list view
        listView.setAdapter(adapter);
        
        // add the group headers
        adapter.addGroup("Favourites");

        adapter.addItem(new Chapter("Review","Sem-I",1,1));
        adapter.addItem(new Chapter("Complex Numbers","Sem-I",2,1));
        adapter.addItem(new Chapter("Hyperbolic Functions","Sem-I",3,1));
        adapter.addItem(new Chapter("Logarithms of Complex Numbers","Sem-I",4,1));

        // The final entry, 1_5, has the semester_chapter form of the page names rather than a
        // title; each subtopic array here ends the same way.
        String[] subgrp = {"Definitions","Theorem/Results","Solving Problems","1_5"};
        adapter.addItem(new Chapter("Rank of Matrix","Sem-I",5,1,subgrp));

        String[] subgrp1 = {"Theorem/Results","Working Rules","1_6"};
        adapter.addItem(new Chapter("Linear Equations","Sem-I",6,1,subgrp1));

        adapter.addItem(new Chapter("Successive Differentiation","Sem-I",7,1));
        adapter.addItem(new Chapter("Partial Differentiation","Sem-I",8,1));
        adapter.addItem(new Chapter("Homogeneous Functions","Sem-I",9,1));
        adapter.addItem(new Chapter("Jacobians","Sem-I",10,1));
        adapter.addItem(new Chapter("Maxima and Minima","Sem-I",11,1));
        adapter.addItem(new Chapter("Expansion of Functions","Sem-I",12,1));
        adapter.addItem(new Chapter("Intermidiate Forms","Sem-I",13,1));
        adapter.addItem(new Chapter("Regression","Sem-I",14,1));
        adapter.addItem(new Chapter("Curve Fitting","Sem-I",15,1));

        adapter.addItem(new Chapter("Differential Equations of First Order and First Degree","Sem-II",1,2));
        adapter.addItem(new Chapter("Linear Differential Equations with Constant Coefficients","Sem-II",2,2));
        adapter.addItem(new Chapter("Homogeneous Differential Equations","Sem-II",3,2));
        adapter.addItem(new Chapter("Beta, Gamma Functions","Sem-II",4,2));
        adapter.addItem(new Chapter("Differential Under Integration Sign","Sem-II",5,2));
        adapter.addItem(new Chapter("Error Functions","Sem-II",6,2));
        adapter.addItem(new Chapter("Rectification","Sem-II",7,2));
        adapter.addItem(new Chapter("Double Integration","Sem-II",8,2));
        adapter.addItem(new Chapter("Triple Integration","Sem-II",9,2));
        adapter.addItem(new Chapter("Area & Volumes","Sem-II",10,2));
        adapter.addItem(new Chapter("Numerical Integration","Sem-II",11,2));

        adapter.addItem(new Chapter("Laplace Transform","Sem-III",1,3));
        adapter.addItem(new Chapter("Inverse Laplace Transform","Sem-III",2,3));
        adapter.addItem(new Chapter("Complex Variables","Sem-III",3,3));
        adapter.addItem(new Chapter("Conformal Mapping","Sem-III",4,3));

        String[] subgrp2 = {"Definitions and Props","Table of Z-transforms","3_5"};
        adapter.addItem(new Chapter("Z-Transforms","Sem-III",5,3,subgrp2));

        String[] subgrp3 = {"Scalar and vector products","Vector diff operators and rules","Rules of vector integration","3_6"};
        adapter.addItem(new Chapter("Vector Algebra and Calculus","Sem-III",6,3,subgrp3));

        adapter.addItem(new Chapter("Fourier Series","Sem-III",7,3));
        adapter.addItem(new Chapter("Complex form of Fourier Series","Sem-III",8,3));
        adapter.addItem(new Chapter("Bessel's Functions","Sem-III",9,3));

        String[] subgrp4 = {"Complex Integration","Cauchy's Theorem","Taylor and Laurent's Series","Residues","4_1"};
        adapter.addItem(new Chapter("Complex Integration","Sem-IV",1,4,subgrp4));

        String[] subgrp5 = {"Vectors and Inner Products","Eigen Values","4_2"};
        adapter.addItem(new Chapter("Matrices","Sem-IV",2,4,subgrp5));

        adapter.addItem(new Chapter("Partial Differential Equations","Sem-IV",3,4));

        String[] subgrp6 = {"Probability","Probability Distribution","Mathematical Expectation","Some Standard Discrete Distributions","Some Standard Continuous Distributions","Large Sample Tests","Small Sample Tests","Correlation","Regression","4_4"};
        adapter.addItem(new Chapter("Statistics","Sem-IV",4,4,subgrp6));

        // add favourites to adapter if any
        BufferedReader input = null;
        try
        {
	    	input = new BufferedReader(new InputStreamReader(
	    			openFileInput("favourites")));
	    	String ln = "";
	    	int sem,chapter;

	    	// Reads two lines per favourite, semester then chapter, and stops when the semester
	    	// line is null at end of file.
	    	while (true) 
	    	{
	    		ln = input.readLine();

	    		if (ln == null)
					break;

	    		sem = new Integer(ln);	    		
	    		ln = input.readLine();
	    		chapter = new Integer(ln);

	            // Looks the chapter up in its semester group and adds that entry to group 0; a
	            // saved pair 3 and 6 adds child 5 of group 3, Vector Algebra and Calculus.
	            adapter.addFavItem( (Chapter)(adapter.getChild(sem, chapter-1)) );
	    	}

		} 
        catch (Exception e)
        {
	    		// A missing favourites file, as on first launch, throws FileNotFoundException and
	    		// leaves group 0 empty. A malformed number stops reading at that point, keeping
	    		// the favourites read before it.
	    		e.printStackTrace();
		}
        finally
        {
	    	// Closing is attempted even after a failure, and a close error is ignored.
	    	try { if (input != null) input.close(); } catch (IOException e) {}
        }

	    // get remaining options menu options
        SharedPreferences settings = getSharedPreferences("options", Context.MODE_PRIVATE);
        // With no saved preference, both theme and orientation default to true.
        SettingsActivity.BlackTheme = settings.getBoolean("BlackTheme", true);
        // Matching OldBlackTheme to the loaded value keeps MainActivity.onResume from reloading a
        // page just because the app started.
        SettingsActivity.OldBlackTheme=SettingsActivity.BlackTheme;
        SettingsActivity.LandScape = settings.getBoolean("LandScape", true);

    }
    
    
    /*
     * Context Menu Overriding Functions
     * 
     */
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){

        super.onCreateContextMenu(menu, v, menuInfo);
    	
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        
    	int type = ExpandableListView.getPackedPositionType(info.packedPosition);
    	
    	int group = 0;
    	int child = 0;
    	
    	String page = "";
    	
    	// Only chapter rows get menu items; a long press on a group header adds none.
    	if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
    		group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
    		child = ExpandableListView.getPackedPositionChild(info.packedPosition);
        	
        	// if the long clicked item is in the favourites group...
        	if(group == 0)
        	{
        		// set menu title to the name of chapter
        		page = ((Chapter) adapter.getChild(group, child)).getName();
        		
        		menu.setHeaderTitle(page);
        		
                // Favourite rows offer removal and all other chapter rows offer adding; the item
                // id tells onContextItemSelected which case applies.
                menu.add(0, MENU_REMOVE_FAVOURITE, 0, "Remove from favourites");
        	}
        	else
        	{
        		// set menu title to the name of chapter
        		page = ((Chapter) adapter.getChild(group, child)).getName();
        		
        		menu.setHeaderTitle(page);
        		
                menu.add(0, MENU_ADD_TO_FAVOURITE, 0, "Add to favourites");	
        	}
        	
    	} 

    }

	// context menu constants
	private final int MENU_ADD_TO_FAVOURITE = 0;
	/**
	 * These are the ids passed to menu.add above, and onContextItemSelected switches on them.
	 */
	private final int MENU_REMOVE_FAVOURITE = 1;
	
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
        ExpandableListView.ExpandableListContextMenuInfo info =
        (ExpandableListView.ExpandableListContextMenuInfo) menuItem.getMenuInfo();
        
        int groupPos = 0;
        int childPos = 0;
        
        
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        // Positions stay 0 unless a child row was pressed, which is the only case that adds menu
        // items.
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
          groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
          childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
        }
        
        Chapter chapter;
        
        switch (menuItem.getItemId()) {
        case MENU_ADD_TO_FAVOURITE:

            try{

            	// Rewrites the file from scratch: all current favourites first, then the chosen
            	// chapter, each as a semester line and a chapter line.
            	BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                		openFileOutput("favourites", Context.MODE_PRIVATE)));

            	int tot = adapter.getChildrenCount(0);

            	for (int i=0;i<tot;i++)
            	{
            		chapter = (Chapter)adapter.getChild(0, i);

            		bw.write(chapter.getSemNo() + "\n");
                	bw.write(chapter.getChapterNo() + "\n");
            	}

            	chapter = (Chapter) adapter.getChild(groupPos,childPos);

            	// Adding to the adapter after the loop keeps the loop from writing the new chapter
            	// a second time.
            	adapter.addFavItem(chapter);

            	bw.write(chapter.getSemNo() + "\n");
            	bw.write(chapter.getChapterNo() + "\n");

                bw.close();
                Toast.makeText(getApplicationContext(),"Chapter added to favourites", Toast.LENGTH_SHORT).show();

                } catch (Exception e){System.out.println(e);
                Toast.makeText(getApplicationContext(),"Could not save favourites", Toast.LENGTH_SHORT).show();}

            // notify the adapter about the data change
            // so the UI can be refreshed
            adapter.notifyDataSetChanged();

            return true;            
            
    	case MENU_REMOVE_FAVOURITE:
    		chapter = (Chapter)adapter.getChild(groupPos, childPos);
    		// Removal comes before the rewrite, so the loop below writes only the remaining
    		// favourites; childPos is the index within group 0.
    		adapter.removeFavItem(childPos);
    		
            try{
            	
            	BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                		openFileOutput("favourites", Context.MODE_PRIVATE)));

            	int tot = adapter.getChildrenCount(0);

            	for (int i=0;i<tot;i++)
            	{
            		chapter = (Chapter)adapter.getChild(0, i);

            		bw.write(chapter.getSemNo() + "\n");
                	bw.write(chapter.getChapterNo() + "\n");

            	}

                // With no favourites left, the file is still opened and closed, leaving it empty.
                bw.close();
                Toast.makeText(getApplicationContext(),"Chapter Removed from favourites", Toast.LENGTH_SHORT).show();
            	
            } catch (Exception e){System.out.println(e);
                Toast.makeText(getApplicationContext(),"Could not save favourites", Toast.LENGTH_SHORT).show();}
            
            // notify the adapter about the data change
            // so the UI can be refreshed
            adapter.notifyDataSetChanged();

    		return true;

        }
        
        // Ids other than the two above go to the base handling.
        return super.onContextItemSelected(menuItem);
	}

}
