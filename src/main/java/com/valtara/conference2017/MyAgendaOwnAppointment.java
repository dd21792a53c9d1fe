/*
 * Lets the user enter a personal appointment. Three picker buttons open a date dialog and start
 * and end time dialogs, and each listener writes its formatted text into one of three labels. All
 * of them share one Calendar, which also seeds the starting values of the next dialog opened. The
 * date listener also records the weekday name. Send stores the labels, weekday and title in the
 * agenda database under an ID kept in the "releaseInfo" preferences, decrements that ID, and
 * offers to pass the appointment to the device calendar through an edit intent.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyAgendaOwnAppointment extends Activity implements View.OnClickListener {

	
	ImageButton btn1;
	ImageButton btn2;
	ImageButton btn3;

	TextView dateLBL = null;
	TextView startLbL = null;
	TextView endLbL = null;
	
	EditText _title = null;
	EditText _des = null;
	
	/**
	 * Zero-padded two-digit parts built by the picker listeners; Hour and Min are overwritten by
	 * both the start and the end time listener.
	 */
	String Month = "00";
	String Day = "00";
	String Hour = "00";
	String Min = "00";
	/**
	 * Start and end times as "HH:mm", e.g. 9:05 becomes "09:05"; the end label is filled from
	 * dtEnd.
	 */
	String dtStart = "00:00";
	String dtEnd = "00:00";
	
	/**
	 * Shared by all three listeners, and read by onClick for each dialog's initial date or time,
	 * so the end picker opens at the last time picked.
	 */
	Calendar cal = Calendar.getInstance();
	DateFormat dt = DateFormat.getDateTimeInstance();
	/**
	 * Stays null until a date is picked, and is stored as it is when the appointment is sent.
	 */
	String weekday = null;
	

	DatePickerDialog.OnDateSetListener dialogpick;
	TimePickerDialog.OnTimeSetListener timepick;
	TimePickerDialog.OnTimeSetListener timepick_end;

    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		
    	setContentView(R.layout.ownappointment);
    	
    	// when the back button is pressed we return to the agenda listing
    	ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
    	backButton.setOnClickListener(new View.OnClickListener() {
    		     @Override
    		     public void onClick(View v) {
    		               Intent intent = new Intent(MyAgendaOwnAppointment.this, MyAgendaListing.class);
    		               // Tells the listing which level to show on return; finish() then
    		               // removes this screen from the back stack.
    		               intent.putExtra("level", 1);
    		               startActivity(intent);
    		               finish();
    		     }
    	});	
    	
    	dateLBL = (TextView) findViewById(R.id.Date);
    	startLbL = (TextView) findViewById(R.id.Start);
    	endLbL = (TextView) findViewById(R.id.End);
    	
    	_title = (EditText) findViewById(R.id.TitleInput);
    	_des = (EditText) findViewById(R.id.message);
    	
        btn1 = (ImageButton) findViewById(R.id.btn1);
        btn2 = (ImageButton) findViewById(R.id.btn2);
        btn3 = (ImageButton) findViewById(R.id.btn3);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);        
        
	// Turns the picked date into a display string and a weekday name. monthofyear is zero-based,
	// so it is incremented for the "MM" field: picking 5 March 2017 gives monthofyear 2, Month
	// "03", Day "05".
	dialogpick = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthofyear, int dayofmonth) {
			
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthofyear);
			cal.set(Calendar.DAY_OF_MONTH, dayofmonth);

			SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMMM yyyy", Locale.UK);

			if(monthofyear<10){
				Month = "0"+Integer.toString(monthofyear+1);
			}else{
				Month = Integer.toString(monthofyear+1);
			}
			if(dayofmonth<10){
				Day = "0"+Integer.toString(dayofmonth);
			}else{
				Day = Integer.toString(dayofmonth);
			}

			// This local string shadows the start-time field, so picking a date leaves dtStart's
			// time untouched; here it holds e.g. "05 03 2017".
			String dtStart = Day+" "+Month+" "+Integer.toString(year);

			try{
				Date date = sdf2.parse(dtStart);
			} catch(ParseException e){
				e.printStackTrace();
			}
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.UK);
			SimpleDateFormat sdf3 = new SimpleDateFormat("dd MM yyyy", Locale.UK);
			
			String checkDate = null;
			
			// Re-parses "dd MM yyyy" and formats it as "dd MMMM yyyy", e.g. "05 March 2017". The
			// send step later parses this exact label text, so the two patterns must stay in step.
			try{
				Date date = sdf3.parse(dtStart);
				checkDate = sdf.format(date);
				cal.setTime(date);
				// No locale is given, so the weekday name follows the device's default locale,
				// while the month name above is always UK English.
				SimpleDateFormat sdf4 = new SimpleDateFormat("EEEE");
				weekday = sdf4.format(date);
			} catch(ParseException e){
				e.printStackTrace();
			}              

			dateLBL.setText(checkDate.toString());         
		}

		private void updateText() {          
		};
	};



	// Builds the start time label from the picked hour and minute, padding each to two digits so
	// that 7:3 becomes "07:03".
	timepick = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourofday, int minute) {

			cal.set(Calendar.HOUR_OF_DAY, hourofday);
			cal.set(Calendar.MINUTE, minute);

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.UK);

			if(hourofday<10){
				Hour = "0"+Integer.toString(hourofday);
			}else{
				Hour = Integer.toString(hourofday);
			}
			if(minute<10){
				Min = "0"+Integer.toString(minute);
			}else{
				Min = Integer.toString(minute);
			}


			dtStart = Hour+":"+Min;

			try{
				Date date = sdf.parse(dtStart);
			} catch(ParseException e){
				e.printStackTrace();
			}
			
			startLbL.setText(dtStart);
		}

		private void updateText() {
		};
	};        

	// Works like the start listener but fills dtEnd and the end label. It writes the same shared
	// Calendar fields, so the last time picked seeds both time dialogs.
	timepick_end = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourofday, int minute) {

			cal.set(Calendar.HOUR_OF_DAY, hourofday);
			cal.set(Calendar.MINUTE, minute);
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.UK);
			
			if(hourofday<10){
				Hour = "0"+Integer.toString(hourofday);
			}else{
				Hour = Integer.toString(hourofday);
			}
			if(minute<10){
				Min = "0"+Integer.toString(minute);
			}else{
				Min = Integer.toString(minute);
			}
			dtEnd = Hour+":"+Min;
			
			
			try{
				Date date = sdf.parse(dtEnd);
			} catch(ParseException e){
				e.printStackTrace();
			}
			
			endLbL.setText(dtEnd);                
		}

		private void updateText() {             
		};
	}; 
	
    } // end of on create

    
	/**
	 * Opens the dialog that matches the tapped picker button, seeded from the shared Calendar. The
	 * false argument shows the time dialogs in 12-hour mode, while the labels keep 24-hour text.
	 */
	public void onClick(View pick) {
		if (pick.getId() == R.id.btn1) {
			new DatePickerDialog(this,
					dialogpick, 
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH)).show();
		} else if (pick.getId() == R.id.btn2) {
			new TimePickerDialog(this,
					timepick, 
					cal.get(Calendar.HOUR_OF_DAY),
					cal.get(Calendar.MINUTE),
					false).show();
		} else if (pick.getId() == R.id.btn3) {
			new TimePickerDialog(this,
					timepick_end, 
					cal.get(Calendar.HOUR_OF_DAY),
					cal.get(Calendar.MINUTE),
					false).show();
		}
		
		// When the send button is pressed, this information will be sent to the agenda data base.
		ImageButton sendButton = (ImageButton) findViewById(R.id.sendbutton);
		// The send button's listener is attached here, so it is assigned only after one of the
		// picker buttons has been tapped, and it is reassigned on every later tap.
		sendButton.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {			   
				// add to database
			   	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(MyAgendaOwnAppointment.this,getString(R.string.dataPath));
				dbC.openDataBase();
				
				// "agendaID" defaults to 0, so the first own appointment gets ID 0, then -1, -2
				// and so on, because each send stores the current value and then decrements it.
				SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
				// Argument order is end, start, date, weekday, title and the type "own". The
				// values are the labels' current text.
				dbC.insertAgenda(settings.getInt("agendaID",0), endLbL.getText().toString(), startLbL.getText().toString(), dateLBL.getText().toString(), weekday, _title.getText().toString(),"own");
				dbC.close();
				
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("agendaID", settings.getInt("agendaID",0)-1);
				prefEditor.commit();
				
	    		 // Now also reuests if event shall be added to the device's calendar
	    		  AlertDialog.Builder alert = new AlertDialog.Builder(MyAgendaOwnAppointment.this);
	    		
	    		  alert.setTitle("Personal Schedule");
	    		  alert.setIcon(R.drawable.icon);
	    		  alert.setMessage("This has been added to your personal schedule which you can view in the side button on the main screen. Do you also want to add it to the device calendar?");
	    		        
	    		  alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
	    		  public void onClick(DialogInterface dialog,int whichButton){

	    			  // Now we declare date & time
	    			 
	    			  
	    			  Date s = null;
	    			  Date f = null;	
	    			  // Joins the date and time labels, e.g. "05 March 2017" and "14:30" into "05
	    			  // March 2017 14:30". If either string fails to parse, a toast is shown and
	    			  // no calendar intent is sent.
	    			  SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.UK);
	    			  String dtStart = dateLBL.getText().toString()+" "+startLbL.getText().toString();
	    			  String edStart = dateLBL.getText().toString()+" "+endLbL.getText().toString();
	    			 
	    			  
		  			  try {
						s = format.parse(dtStart);
						f = format.parse(edStart);
					} catch (ParseException e) {
						e.printStackTrace();
						Toast.makeText(MyAgendaOwnAppointment.this, "The date and times of this appointment could not be read.", Toast.LENGTH_SHORT).show();
						return;
					}
	  			
					Calendar cal = Calendar.getInstance();
					// Generic calendar-event edit intent; the begin and end extras are epoch
					// milliseconds from the parsed dates.
					Intent intent = new Intent(Intent.ACTION_EDIT);
					intent.setType("vnd.android.cursor.item/event");
					
					intent.putExtra("beginTime", s.getTime());
					intent.putExtra("endTime", f.getTime());
					intent.putExtra("title", _title.getText().toString());
					intent.putExtra("description", "");
					    					    					    
					MyAgendaOwnAppointment.this.startActivity(intent);
	    		  }});              
	    		        
	    		  alert.setNegativeButton("NO",new DialogInterface.OnClickListener() { 
	    		  public void onClick(DialogInterface dialog, int whichButton) {                
	    		  }
	    		  });
	    		  
	    		  alert.show();
				
		   }
		});	
		
	} // end of onClick	
    
}
