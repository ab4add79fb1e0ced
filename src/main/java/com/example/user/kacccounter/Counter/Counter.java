/*
 * Runs the counting screen for one inventory group: it loads the group header named by the
 * intent's "group_id" extra, then lets the user look up an item by code, adjust a count and save
 * it as a new detail row. search() sets the state that the other handlers read: item_id, isInteger
 * and the previous total in before_count_int or before_count_float. The plus and minus buttons,
 * and typing into countValue, keep sum equal to that previous total plus the current count.
 * Saving, like the back button, ends the activity and starts it again with the same intent, which
 * resets all of this state.
 */
package com.example.user.kacccounter.Counter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.user.kacccounter.Database.SQLiteHelper;
import com.example.user.kacccounter.Database.TableGroupDetail;
import com.example.user.kacccounter.Database.TableGroupHeader;
import com.example.user.kacccounter.Database.TableItemInfo;
import com.example.user.kacccounter.ListAdapters.CountHistoryAdapter;
import com.example.user.kacccounter.ListAdapters.SectionListAdapter;
import com.example.user.kacccounter.Models.GroupDetail;
import com.example.user.kacccounter.Models.GroupHeader;
import com.example.user.kacccounter.Models.ItemInfo;
import com.example.user.kacccounter.R;

import java.util.Collections;
import java.util.List;

public class Counter extends AppCompatActivity {

    /**
     * Header row of the group being counted, loaded once in onCreate; save() reads its id to link
     * each new detail row to the group.
     */
    private GroupHeader group;
    private GroupDetail detail;
    private List<ItemInfo> items;
    /**
     * Every group detail in the database, loaded in onCreate; the history button only logs these,
     * it does not show them.
     */
    private List<GroupDetail> details;
    private List<GroupHeader> headerss;
    private SQLiteHelper sqlite;
    private TextView date,location,item_name,item_code,item_price,sum,lastCount,inventoryCounter,rowCount,headerName;
    private EditText countValue,description,searchVal;
    private ItemInfo item;
    private ArrayAdapter<String> historyList;
    private LinearLayout layout,layout1,layout2,layout3,layout4,layout5,searchbar,rowcount,sectionList;
    private ListView sections;
    private ImageButton subtract,additional,backBtn,clear,history;
    private FloatingActionButton save;
    /**
     * Group key from the intent extra; every count, sum and history query on this screen is
     * limited to it.
     */
    private String group_id;
    /**
     * Code of the item shown after the last search; empty until a search has run, so the history
     * lookup before any search uses "".
     */
    String item_id="";
    /**
     * Set by search() from the item's "Y" flag; chooses whole-number or decimal arithmetic in the
     * buttons, the text watcher and save().
     */
    Boolean isInteger=false;
    /**
     * Quantity already saved for the current item in this group, as summed by TableGroupDetail;
     * the sum label shows this plus the count being entered.
     */
    float before_count_float=0;
    int before_count_int=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter);
        getSupportActionBar().hide();
//-------------------Элемент болон хувьсагч тодорхоилж байгаа хэсэг эхлэл------------------
        sqlite=SQLiteHelper.getInstance(getApplicationContext());
        date=findViewById(R.id.date_label);
        location=findViewById(R.id.loc_labael);
        item_name=findViewById(R.id.item_name);
        item_code=findViewById(R.id.item_code);
        item_price=findViewById(R.id.item_price);
        sum=findViewById(R.id.sum);
        lastCount=findViewById(R.id.before_count);
        inventoryCounter=findViewById(R.id.inventoryCounter);
        rowCount=findViewById(R.id.rowCount);
        headerName=findViewById(R.id.headerName);
        countValue=findViewById(R.id.countValue);
        description=findViewById(R.id.description);
        searchVal=findViewById(R.id.search_value);
        searchVal.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchVal.requestFocus();
        layout=findViewById(R.id.pr);
        layout1=findViewById(R.id.pr1);
        layout2=findViewById(R.id.pr2);
        layout3=findViewById(R.id.pr3);
        layout4=findViewById(R.id.pr4);
        layout5=findViewById(R.id.visib);
        searchbar=findViewById(R.id.seartchbar);
        rowcount=findViewById(R.id.rowcount);
        sectionList=findViewById(R.id.sectionList);
        subtract=findViewById(R.id.subtract);
        additional=findViewById(R.id.additionally);
        backBtn=findViewById(R.id.backBtn);
        clear=findViewById(R.id.clear);
        history=findViewById(R.id.history);
        save=findViewById(R.id.save);
        sqlite=SQLiteHelper.getInstance(getApplicationContext());
        //------------------element define, variable define end------------------------------
        group_id=getIntent().getExtras().getString("group_id");
        group=TableGroupHeader.getGroupHeader(group_id,sqlite.getReadableDatabase());
        countValue.setText("");
//        Inventory item group information
        date.setText(group.getDate());
        location.setText(group.getLocationId());
        headerName.setText(group.getDescription()+".txt");
        // Shows how many detail rows this group already has, as reported by getAllRowCount.
        rowCount.setText("№ "+TableGroupDetail.getAllRowCount(group_id,sqlite.getReadableDatabase()));

        // Hides the item panels until a search fills them.
        VisibleGone();
        details=TableGroupDetail.getAllGroupDetail(sqlite.getReadableDatabase());
        headerss=TableGroupHeader.getAllGroupHeaders(sqlite.getReadableDatabase());
//-------------------Нэгээр нэмэх үйлдэл -----------------Нэгээр хасах--------------
        additional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInteger){
                    // An empty field or a lone dot counts as 0 so parsing does not throw, so ""
                    // becomes "1" after one press. Decimal text counts from its whole part.
                    if (countValue.getText().toString().equals("") || countValue.getText().toString().equals(".")) {
                        countValue.setText("0");
                    }
                    // Decimal text keeps only its whole part: "2.7" becomes 2, so one press shows
                    // "3".
                    int count = (int)Float.parseFloat(countValue.getText().toString());
                    count++;
                    countValue.setText(Integer.toString(count));
                    int temp_sum=before_count_int+count;
                    sum.setText(Integer.toString(temp_sum));
                }
                else {
                    if (countValue.getText().toString().equals("") || countValue.getText().toString().equals(".")) {
                        countValue.setText("0");
                    }
                    float count = Float.parseFloat(countValue.getText().toString());
                    count++;
                    // Decimal mode shows Float text, so "" becomes "0", then 1.0, shown as "1.0",
                    // and sum becomes before_count_float + 1.0.
                    countValue.setText(Float.toString(count));
                    float temp_sum=before_count_float+count;
                    sum.setText(Float.toString(temp_sum));
                }
            }
        });
        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInteger){
                    if (countValue.getText().toString().equals("") || countValue.getText().toString().equals(".")) {
                        countValue.setText("0");
                    }
                    int count = (int)Float.parseFloat(countValue.getText().toString());
                    count--;
                    // The count never goes below zero: "0.5" minus one is -0.5, so the field is
                    // set to "0" and sum shows only the previous total.
                    if (count<= 0) {
                        countValue.setText("0");
                        sum.setText(Integer.toString(before_count_int));
                    }
                    else {
                        countValue.setText(Integer.toString(count));
                        int temp_sum=before_count_int+count;
                        sum.setText(Integer.toString(temp_sum));
                    }
                }
                else {
                    if (countValue.getText().toString().equals("") || countValue.getText().toString().equals(".")) {
                        countValue.setText("0");
                    }
                    float count = Float.parseFloat(countValue.getText().toString());
                    count--;
                    if (count<= 0) {
                        countValue.setText("0");
                        sum.setText(Float.toString(before_count_float));
                    }
                    else {
                        countValue.setText(Float.toString(count));
                        float temp_sum=before_count_float+count;
                        sum.setText(Float.toString(temp_sum));
                    }
                }
            }
        });
//---------оруулсан тоо өөрчлөгдөж байгаа үед нийт тоо өөрчлөгдөж байгаа хэсэг
        countValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // This also runs after the buttons call setText, so sum is always recomputed from
                // the field. In whole-number mode a previous total of 5 plus "2.5" gives 7.5,
                // which is shown as 7.
                if(isInteger){
                    try{
                        float count=before_count_int+Float.parseFloat(countValue.getText().toString());
                        sum.setText(Integer.toString((int)count));
                    }catch(java.lang.NumberFormatException e){
                        sum.setText(Integer.toString(before_count_int));
                    }
                }
                else {
                    try{
                        float count=before_count_float+Float.parseFloat(countValue.getText().toString());
                        sum.setText(Float.toString(count));
                    }catch(java.lang.NumberFormatException e){
                        sum.setText(Float.toString(before_count_float));
                    }
                }
            }
        });
//--------------------ухраад ирэх btn------------------------
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending the activity and starting it again with the same intent keeps group_id
                // and clears the search, count and panels.
                finish();
                startActivity(getIntent());
            }
        });
//        ---------history товчны event----------
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the saved rows for this group and the current item_id, then reverses them
                // so the dialog lists them in the opposite order to the query's.
                final List<GroupDetail> history=TableGroupDetail.getItemDetailHistory(group_id,item_id,sqlite.getReadableDatabase());
                Collections.reverse(history);
                // Logs the details loaded in onCreate, not the history list just fetched.
                for(GroupDetail detail:details){
                    Log.v("HistoryCount",detail.getDetailId()+"---"+detail.getQuantity());
                }
                 final AlertDialog alertDialog=new AlertDialog.Builder(Counter.this).create();
                 alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Хаах", new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         dialog.dismiss();
                     }
                 });
                 View view=getLayoutInflater().inflate(R.layout.log,null);
                 ListView lv=view.findViewById(R.id.custom_list);
                 final CountHistoryAdapter clad=new CountHistoryAdapter(Counter.this,history);
                 lv.setAdapter(clad);
                 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                         // Tapping a history row only closes the dialog and shows a toast with the
                         // row's detail and header ids; nothing is changed in the database.
                         final GroupDetail detail=history.get(position);
                         alertDialog.dismiss();
                         Toast.makeText(getApplicationContext(),"Одоогоор устгах боломжгүй байна -->"+detail.getDetailId()+"--->"+detail.getGroupHeaderId(),Toast.LENGTH_LONG).show();

                     }
                 });
                 alertDialog.setView(view);
                 alertDialog.show();
            }
        });
//-----------------------search action from the keyboard------------------------------------------
        searchVal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning true consumes the keyboard's search action, so search() runs once and
                // no other handling follows.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });
//-----------clear товч дарагдсан үед хайлтын утга цэвэрлэгдэх-------------------------------
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing hides the item panels but leaves item_id, isInteger and the previous
                // totals from the last search in place.
                searchVal.setText(null);
                VisibleGone();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(v);
            }
        });
//--------Enter товч дарагдсан эсэхийг шалгаж байгаа хэсэг эхлэл------------
        searchVal.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled, so one Enter press runs search() once and is
                // not repeated on key-up. DPAD_CENTER is consumed and only shows a toast.
                if (event.getAction()==KeyEvent.ACTION_DOWN){
                    switch (keyCode){
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            Toast.makeText(getApplicationContext(),"DPAD CENTER",Toast.LENGTH_LONG).show();
                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            search();
                            return true;

                    }
                }
                return false;
            }
        });
//---------Enter товч дарагдсан эсэхийг шалгаж байгаа хэсэг төгсгөл------------
    }
//  --------------Бараа хайх үйлдэл Эхлэл-----------------------------------
    private void search(){
        // Looks up items that match the typed text. With no match, the text itself is treated as
        // an unregistered item code: it is shown as the name, and its previous total is summed in
        // decimal form under that raw code.
        String searchval=searchVal.getText().toString();
        items=TableItemInfo.getItems(searchval,sqlite.getReadableDatabase());
        Log.v("SearValDebug", "size --->"+ Integer.toString(items.size()));
        if(items.size()<=0){
            visible();
            item_name.setText(searchVal.getText().toString());
            item_code.setText("Бүртгэгдээгүй байн");
            item_price.setText("");
            item_id=searchVal.getText().toString();
            before_count_float=TableGroupDetail.getDetailQuantitySum(searchVal.getText().toString(),group_id,sqlite.getReadableDatabase());
            // In the no-match branch only before_count_float is set, so isInteger keeps whatever
            // value it already had.
            lastCount.setText(Float.toString(before_count_float));
            sum.setText(Float.toString(before_count_float));
            save.requestFocus();
            inventoryCounter.setText("Энэ барааг "+TableGroupDetail.getRowCount(item_id,group_id,sqlite.getReadableDatabase())+" удаа тоолсон байна");
        }
        else if(items.size()>=1)
        {
            visible();
            sectionList.setVisibility(View.VISIBLE);
            // With one or more matches, every match is listed in the sections list, but only the
            // first one fills the item panel and sets item_id.
            ItemInfo item=items.get(0);
            ListView listView=findViewById(R.id.sections);
            SectionListAdapter clad=new SectionListAdapter(this,items);
            listView.setAdapter(clad);
            searchbar.setVisibility(View.GONE);
            sectionList.setVisibility(View.VISIBLE);
            item_name.setText(item.getName());
            item_code.setText("Код : "+item.getCode()+"\nДотоод код: "+item.getInternal_code());
            item_price.setText("Үнэ : "+item.getPrice()+" ₮");
            item_id=item.getCode();
            // A "Y" flag selects whole-number mode, and the stored sum is cast to int: 4.6 becomes
            // 4.
            if(item.getIsInteger().equals("Y")) {
                isInteger = true;
                before_count_int=(int)TableGroupDetail.getDetailQuantitySum(item.getCode(), group_id, sqlite.getReadableDatabase());
                lastCount.setText(Integer.toString(before_count_int));
                sum.setText(Integer.toString(before_count_int));
            }
            else {
                isInteger=false;
                before_count_float=TableGroupDetail.getDetailQuantitySum(item.getCode(),group_id,sqlite.getReadableDatabase());
                lastCount.setText(Float.toString(before_count_float));
                sum.setText(Float.toString(before_count_float));
            }

            save.requestFocus();
            // Shows how many rows have already been saved for this item code in this group.
            inventoryCounter.setText("Энэ барааг "+TableGroupDetail.getRowCount(item_id,group_id,sqlite.getReadableDatabase())+" удаа тоолсон байна");

            }
        }
        /**
         * True only for the exact string "Y", the same test search() applies inline.
         */
        private boolean isIneger(String value){
        if(value.equals("Y")) return true;
        else return false;
        }
//----------Бараа олдсоны дарака нэг линиайр хүснэгт гаргаж ирэх үйлдэл
        private void visible(){
//        Хайх for focus холбоотой хэсэг
        InputMethodManager in=(InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so the item panel and save button are not covered.
        in.hideSoftInputFromWindow(searchVal.getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);
        layout.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.VISIBLE);
        layout4.setVisibility(View.VISIBLE);
        // Hides the block layout5 points to and the search bar while the item panel is shown.
        layout5.setVisibility(View.GONE);
        searchbar.setVisibility(View.GONE);
    }
    /**
     * Hides the five item panels only; layout5 and the search bar keep their current visibility.
     */
    private void VisibleGone(){
        layout.setVisibility(View.GONE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
    }
//  -----------------Saves the counted quantity and restarts the screen--------------------------------------------
    private void save(View view){
        // Rejects only empty text, a lone dot and the exact string "0", so "0.0" passes and is saved.
        if(countValue.getText().toString().equals("0") || countValue.getText().toString().isEmpty() || countValue.getText().toString().equals(".")){
            Toast.makeText(getApplicationContext(),"Бараанын тоо оруулаагүй байна",Toast.LENGTH_LONG).show();
        }
        else {
        GroupDetail dett=new GroupDetail();
        dett.setGroupHeaderId(group.getId());
        // The saved item code is the search field's current text, not item_id.
        dett.setItemCode(searchVal.getText().toString());
        dett.setNote(description.getText().toString());
        if(isInteger){
            // Whole-number mode saves the truncated count: "2.9" is saved as "2".
            dett.setQuantity(Integer.toString((int)Float.parseFloat(countValue.getText().toString())));
        }
        else {
            // Decimal mode saves the text exactly as typed, for example "1.0" or "0.0".
            dett.setQuantity(countValue.getText().toString());
        }
        TableGroupDetail.addGroupDetail(dett,sqlite.getWritableDatabase());
        Toast.makeText(getApplicationContext(), searchVal.getText().toString()+" кодтой бүтээгдхүүнийг амжилттай тооллоо",Toast.LENGTH_LONG).show();
        searchVal.requestFocus();
        // Starting the activity again resets the entry state and reloads the group's row count for
        // the next item.
        finish();
        startActivity(getIntent());

        }
    }
}
