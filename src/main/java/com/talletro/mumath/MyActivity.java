/*
 * Base activity for the app's screens. It supplies a default layout, builds the shared options
 * menu, and routes each item to another screen, a share or store intent, process exit, an
 * orientation toggle, or adding the open chapter to favourites. Subclasses call its onCreate, then
 * set their own layout and trim the menu in onPrepareOptionsMenu. The favourite case reads
 * MainActivity.fileName and SemList.adapter, so it works only after both have been set.
 */
package com.talletro.mumath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;

public class MyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subclasses replace this layout by calling setContentView again after super.onCreate.
        setContentView(R.layout.activity_my);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my, menu);
        // Returning true lets the menu show; each subclass's onPrepareOptionsMenu then removes the
        // items that screen does not offer.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId()){
            case R.id.refresherid:
                Intent newIntent = new Intent(this,Refresher.class);
                startActivity(newIntent);
                return true;
            case R.id.settingsid:
                Intent newIntent1 = new Intent(this,SettingsActivity.class);
                startActivity(newIntent1);
                return true;
            case R.id.aboutusid:
                Intent newIntent2 = new Intent(this, Aboutus.class);
                startActivity(newIntent2);
                return true;
            case R.id.share:
                // code for send intent
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Offers plain text through the system chooser, so the user picks the receiving
                // app.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey there is this awesome app for Engineering Maths Formulae: https://play.google.com/store/apps/details?id=com.talletro.mumath");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,"Share this App via"));
                return true;
            case R.id.check_for_pro:
                // ACTION_VIEW lets the system open the store page in whichever app handles it.
                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.suttit.tech.mumathpro"));
                startActivity(browserIntent2);
                return true;
            case R.id.quitid:
                finish();
                // System.exit ends the whole process, so any other open screens close as well,
                // after finish has closed this one.
                System.exit(0);
                return true;
            case R.id.favourite:
                // MainActivity.fileName must already hold a page name such as 3_6.html, which
                // gives semester 3 and child index 5. With the empty initial value, substring
                // throws before the try below is reached.
                String ln = MainActivity.fileName.substring(0,1);
                int sem = new Integer(ln);

                ln = MainActivity.fileName.substring(2);
                int index = ln.indexOf('_');
                int chapter;
                if (index == -1){
                    chapter = new Integer(ln.substring(0,ln.length()-5)).intValue() - 1;
                }
                else{
                    chapter = new Integer(ln.substring(0,index)).intValue() - 1;
                }

                Chapter chapt = (Chapter) SemList.adapter.getChild(sem,chapter);
                try{

                    // The whole file is rewritten in pairs of lines, semester then chapter: first
                    // the current favourites, then the new chapter.
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                            openFileOutput("favourites", Context.MODE_PRIVATE)));

                    int tot = SemList.adapter.getChildrenCount(0);

                    for (int i=0;i<tot;i++)
                    {
                        Chapter fav = (Chapter) SemList.adapter.getChild(0, i);
                        bw.write(fav.getSemNo() + "\n");
                        bw.write(fav.getChapterNo() + "\n");
                    }

                    SemList.adapter.addFavItem(chapt);
                    bw.write(chapt.getSemNo() + "\n");
                    bw.write(chapt.getChapterNo() + "\n");

                    bw.close();
                    Toast.makeText(getApplicationContext(),"Chapter added to favourites", Toast.LENGTH_SHORT).show();

                } catch (Exception e){System.out.println(e);
                    Toast.makeText(getApplicationContext(),"Could not save favourites", Toast.LENGTH_SHORT).show();}

                SemList.adapter.notifyDataSetChanged();

                return true;
            case R.id.mode:
                // Flips relative to the orientation currently requested and is not saved;
                // MainActivity.onResume reapplies the saved one.
                if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else{
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
