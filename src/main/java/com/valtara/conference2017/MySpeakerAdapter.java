/*
 * Builds speaker rows for an AdapterView from a list of SpeakerListingSearch entries, and lets the
 * user add or remove each speaker's session from a personal agenda. getView picks a layout by
 * contact id, colours the row by type, sizes images from the screen width and loads a profile
 * picture from app storage. The agenda buttons use two databases opened on the same dataPath: the
 * checklist database records whether the session is saved, and DataBaseHelperNEW supplies its
 * times and title. Adding a session also offers to open the device calendar's event editor,
 * prefilled with those times.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ParseException;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MySpeakerAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, and replaced as a whole by updateResults.
	 */
	private ArrayList<SpeakerListingSearch> searchArrayList;
	/**
	 * Both helper fields are reassigned in getView and in the click handlers. Each use opens a new
	 * connection and closes it afterwards, so no open connection carries over between calls.
	 */
	DataBaseHelperChecklist db;
	DataBaseHelperNEW dbM;

	private LayoutInflater mInflater;
	private Context context;

	public MySpeakerAdapter(Context context,
			ArrayList<SpeakerListingSearch> results) {
		searchArrayList = results;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return searchArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateResults(ArrayList<SpeakerListingSearch> results) {
		searchArrayList = results;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A negative contact id selects the highlighted layout. Each call inflates a fresh row, so
		// the recycled convertView is not reused.
		if (searchArrayList.get(position).getContactID() < 0) {
			convertView = mInflater.inflate(R.layout.speakeritemhighlightview,
					null);

		} else {
			convertView = mInflater.inflate(R.layout.speakeritemview, null);

		}
		ViewHolder holder = new ViewHolder();

		holder.llayout = (LinearLayout) convertView.findViewById(R.id.linearLayoutNav);

		holder.txtLink = (TextView) convertView.findViewById(R.id.link);
		holder.txtTitle = (TextView) convertView.findViewById(R.id.infoText);
		holder.image = (ImageView) convertView.findViewById(R.id.profileImage);

		// The profile image is made a square 20% of the screen width, for example 216 px on a
		// screen 1080 px wide.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		holder.image.getLayoutParams().height = (int) ((dm.widthPixels) * 0.2);
		holder.image.getLayoutParams().width = (int) ((dm.widthPixels) * 0.2);

		holder.agendaImg = (ImageButton) convertView
				.findViewById(R.id.agendaImg);
		holder.agendaImgOn = (ImageButton) convertView
				.findViewById(R.id.agendaImgOn);
		holder.txtDes = (TextView) convertView
				.findViewById(R.id.infoDescription);
		holder.txtID = (TextView) convertView.findViewById(R.id.ID);

		convertView.setTag(holder);

		holder.txtLink.setText(searchArrayList.get(position).getCompany());
		holder.txtTitle.setText(searchArrayList.get(position).getName());
		// Unlike the map rows, the description shows getPosition rather than the company.
		holder.txtDes.setText(searchArrayList.get(position).getPosition());

		// Types 1 to 9 each map to their own colour resource. Any other type keeps the background
		// from the inflated layout.
		if (searchArrayList.get(position).getType() == 1) {
			holder.llayout.setBackgroundColor(context.getResources()
					.getColor(R.color.type1));
		} else if (searchArrayList.get(position).getType() == 2) {
			holder.llayout.setBackgroundColor(context.getResources().getColor(
					R.color.type2));
		} else if (searchArrayList.get(position).getType() == 3) {
			holder.llayout.setBackgroundColor(context.getResources().getColor(
					R.color.type3));
		} else if (searchArrayList.get(position).getType() == 4) {
			holder.llayout.setBackgroundColor(context.getResources().getColor(
					R.color.type4));
		} else if (searchArrayList.get(position).getType() == 5) {
			holder.llayout.setBackgroundColor(context.getResources().getColor(
					R.color.type5));
		} else if (searchArrayList.get(position).getType() == 6) {
			holder.llayout.setBackgroundColor(context.getResources().getColor(
					R.color.type6));
		} else if (searchArrayList.get(position).getType() == 7) {
			holder.llayout.setBackgroundColor(context.getResources().getColor(
					R.color.type7));
		} else if (searchArrayList.get(position).getType() == 8) {
			holder.llayout.setBackgroundColor(context.getResources().getColor(
					R.color.type8));
		} else if (searchArrayList.get(position).getType() == 9) {
			holder.llayout.setBackgroundColor(context.getResources().getColor(
					R.color.type9));
		}

		// An agenda id of 0 means there is no session to add, so both buttons stay hidden and no
		// database is opened.
		if (searchArrayList.get(position).getAgendaID() == 0) {
			holder.agendaImg.setVisibility(View.GONE);
			holder.agendaImgOn.setVisibility(View.GONE);

		} else {

			// This connection only decides which button to show. It is closed after both branches,
			// before any click can happen, so each listener opens its own connection.
			db = new DataBaseHelperChecklist(this.context, context.getResources().getString(R.string.dataPath));
			db.openDataBase();
			// A non-null first element means the session is already in the personal agenda. In
			// that case the "on" button is shown, and pressing it deletes the entry.
			if (db.getAgenda(searchArrayList.get(position).getContactID())[0] != null) {
				holder.agendaImgOn.setVisibility(View.VISIBLE);
				holder.agendaImg.setVisibility(View.GONE);

				holder.agendaImgOn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						db = new DataBaseHelperChecklist(context, context.getResources().getString(R.string.dataPath));
						db.openDataBase();

						db.deleteAgenda(searchArrayList.get(position)
								.getContactID());
						db.close();

						// The buttons are swapped directly so the change shows before the refresh
						// rebuilds the row.
						holder.agendaImg.setVisibility(View.VISIBLE);
						holder.agendaImgOn.setVisibility(View.GONE);
						notifyDataSetChanged(); // the row is built again, with the listener of the button now shown

					}
				});

			} else {
				holder.agendaImgOn.setVisibility(View.GONE);
				holder.agendaImg.setVisibility(View.VISIBLE);

				holder.agendaImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						holder.agendaImg.setVisibility(View.GONE);
						holder.agendaImgOn.setVisibility(View.VISIBLE);

						// The checklist database receives the new entry, while DataBaseHelperNEW
						// is read for the session's start, end and title.
						db = new DataBaseHelperChecklist(context, context.getResources().getString(R.string.dataPath));
						db.openDataBase();

						dbM = new DataBaseHelperNEW(context, context.getResources().getString(R.string.dataPath));
						dbM.openDataBase();

						// The start value (element 1) is reparsed into a day, full month name and
						// year in the UK locale. If parsing fails, str stays empty and the entry
						// is still inserted with an empty date.
						Date date = null;
						String inputPattern = "yyyy-MM-dd HH:mm:ss";
						String outputPattern = "dd MMMM yyyy";
						SimpleDateFormat inputFormat = new SimpleDateFormat(
								inputPattern, Locale.UK);
						SimpleDateFormat outputFormat = new SimpleDateFormat(
								outputPattern, Locale.UK);

						String str = "";

						try {
							date = inputFormat
									.parse(dbM.getAgenda(searchArrayList.get(
											position).getContactID())[1]);
							str = outputFormat.format(date);
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (java.text.ParseException e) {
							e.printStackTrace();
						}

						// substring(11, 16) cuts the HH:mm part from a yyyy-MM-dd HH:mm:ss value,
						// for example 09:30 from a value ending 09:30:00. A value shorter than 16
						// characters throws StringIndexOutOfBoundsException. The end slice
						// (element 2) is passed before the start slice (element 1), and element 5
						// fills both of the last two arguments.
						db.insertAgenda(
								searchArrayList.get(position).getContactID(),
								dbM.getAgenda(searchArrayList.get(position)
										.getContactID())[2].substring(11, 16)
										.trim(),
								dbM.getAgenda(searchArrayList.get(position)
										.getContactID())[1].substring(11, 16)
										.trim(), str,
								"session",
								dbM.getAgenda(searchArrayList.get(position)
										.getContactID())[5],
								dbM.getAgenda(searchArrayList.get(position)
										.getContactID())[5]);
						notifyDataSetChanged(); // the row is built again, with the listener of the button now shown

						AlertDialog.Builder alert = new AlertDialog.Builder(
								context);

						alert.setTitle("Personal Agenda");
						alert.setIcon(R.drawable.icon);
						alert.setMessage("Do you also want to add it to the device calendar?");

						alert.setPositiveButton("YES",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {

										// The outer handler closes dbM as soon as alert.show()
										// returns, before the user answers, so a new connection is
										// opened here.
										dbM = new DataBaseHelperNEW(context,
												context.getResources()
														.getString(
																R.string.dataPath));
										dbM.openDataBase();

										Date startDate = null;
										Date endDate = null;

										SimpleDateFormat sdf = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss",
												Locale.UK);

										String dtStart = dbM
												.getAgenda(searchArrayList.get(
														position)
														.getContactID())[1]
												.trim();
										String edStart = dbM
												.getAgenda(searchArrayList.get(
														position)
														.getContactID())[2]
												.trim();

										// A failure in either parse is only logged, which leaves
										// startDate or endDate null.
										try {
											startDate = sdf.parse(dtStart);
											endDate = sdf.parse(edStart);
										} catch (Exception e) {
											e.printStackTrace();
										}

										/***************** Add Event to Calendar ********************/
										Calendar cal = Calendar.getInstance();
										// ACTION_EDIT with the event MIME type asks a calendar app
										// to open its event editor. The editor is prefilled with
										// begin and end times in epoch milliseconds, the session
										// title from element 5, and the app name as the
										// description.
										Intent intent = new Intent(
												Intent.ACTION_EDIT);

										intent.setType("vnd.android.cursor.item/event");
										intent.putExtra("beginTime",
												startDate.getTime());
										intent.putExtra("endTime",
												endDate.getTime());
										intent.putExtra("title", dbM
												.getAgenda(searchArrayList.get(
														position)
														.getContactID())[5]);
										intent.putExtra("description",
												context.getResources().getString(R.string.app_name));

										context.startActivity(intent);

										dbM.close();

									}
								});

						// Choosing NO only dismisses the dialog, and the agenda entry stays saved.
						alert.setNegativeButton("NO",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								});

						alert.show();

						db.close();
						dbM.close();

					}
				});
			}
			db.close();
			// The agenda buttons are made squares 10% of the screen width, half the profile image
			// size, for example 108 px on a 1080 px screen.
			holder.agendaImg.getLayoutParams().height = (int) ((dm.widthPixels) * 0.1);
			holder.agendaImg.getLayoutParams().width = (int) ((dm.widthPixels) * 0.1);

			holder.agendaImgOn.getLayoutParams().height = (int) ((dm.widthPixels) * 0.1);
			holder.agendaImgOn.getLayoutParams().width = (int) ((dm.widthPixels) * 0.1);

		}

		// An image value without a slash hides the picture. For menu 4 a placeholder file is
		// loaded first, but it is hidden as well.
		if (!searchArrayList.get(position).getImage().contains("/")) {
			if (searchArrayList.get(position).getMenuID() == 4) {
				holder.image.setImageDrawable(BitmapDrawable
						.createFromPath("data/data/"
								+ context.getPackageName() + "/"
								+ "testPerson.png"));
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.GONE);
			}

		} else {

			// The listed folder prefixes are stripped so only the file name remains, for example
			// /img/profiles/a.png becomes a.png. That file is then read from the app's data
			// directory.
			String profileImage = searchArrayList.get(position).getImage()
					.replace("/img/profiles/", "")
					.replace("/img/uploads/", "").replace("/uploads/", "");

			holder.image.setImageDrawable(BitmapDrawable
					.createFromPath("data/data/" + context.getPackageName()
							+ "/" + profileImage));

		}

		// The contact id is stored as text in the row's ID field, in every branch.
		holder.txtID.setText(searchArrayList.get(position).getContactID()
				.toString());

		return convertView;

	}

	static class ViewHolder {

		LinearLayout llayout;
		TextView txtDes;
		TextView txtID;
		TextView txtLink;
		TextView txtTitle;
		ImageView image;
		ImageButton agendaImg;
		ImageButton agendaImgOn;

	}

}
