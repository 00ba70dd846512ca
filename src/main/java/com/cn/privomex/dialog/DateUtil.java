/*
 * Static helpers that parse strings into Date values, format Date values as strings, shift
 * instants by the device time zone offset, and convert between seconds and minutes. Most parsers
 * catch parse errors and return a default (the current time, the shifted 1900 minimum date, 0 or
 * null) instead of throwing. Every method builds its own SimpleDateFormat, so no formatter state
 * is shared between calls or threads. An instance also serves as a Comparator that orders Date
 * objects.
 */
package com.cn.privomex.dialog;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements the raw Comparator, so compare casts both arguments to Date and throws
 * ClassCastException for any other element type.
 */
public class DateUtil implements java.util.Comparator {
	
	
	private static final String TAG = DateUtil.class.getSimpleName();
	public static final String TimeFormatTemplate = "HH:mm:ss";
	/**
	 * The single-letter M and d print month and day without leading zeros, so month 3 day 5 prints
	 * as -3-5. When parsing, zero-padded input such as the 1900 string below is still accepted.
	 */
	public static final String DateFormatTemplate = "yyyy-M-d";
	public static final String DateTimeFormatTemplate = "yyyy-M-d HH:mm:ss";
	
	/**
	 * 得到系统最小时间，这里为1900-1-1
	 * @return  返回最小时间
	 */
	public static Date getSystemMinDate()
	{
		String strDate = "1900-01-01";	
		Date date = parseDate(strDate);
		long gmtTime = date.getTime();
		TimeZone localZone = TimeZone.getDefault();
		// parseDate yields local midnight. Adding the zone offset turns that instant into midnight
		// UTC of the same calendar day. For example, at UTC+8 local midnight is 16:00 UTC the day
		// before, and adding 8 h gives 00:00 UTC.
		int offset = localZone.getOffset(gmtTime);
		Date localDate = new Date(gmtTime + offset);
		return localDate;
	}
	
	/**
	 * 得到系统最大时间，这里为3000-12-31
	 * @return 返回系统最大时间
	 */
	public static Date getSystemMaxDate()
	{
		String strDate = "3000-12-31";
		Date date = parseDate(strDate);
		long gmtTime = date.getTime();
		TimeZone localZone = TimeZone.getDefault();
		// Same shift as getSystemMinDate, applied to the upper bound.
		int offset = localZone.getOffset(gmtTime);
		Date localDate = new Date(gmtTime + offset);
		return localDate;
	}	
	
	/**
	 * 只含日期的格式 ，字符串转换成日期
	 * @param strDate 一个日期字符串，符合DateFormatTemplate的规定
	 * @return 转换成Date对象
	 */
	public static Date parseDate(String strDate)
	{
		// Starts as the current time, so an unparseable string returns now rather than null.
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtil.DateFormatTemplate);
		try {
			// DateFormat.parse reads from the start and ignores trailing text. Its default
			// leniency rolls out-of-range fields over (month 13 becomes January of the next year)
			// instead of failing.
			date = dateFormat.parse(strDate);
		} catch (ParseException e) {
		}
		return date;
		
	}
	/**
	 * 含有日期+时间的格式
	 */
	public static Date parseDateTime(String strDate){
		// Defaults to the shifted minimum date. That default is returned when the text has no time
		// part or fails to parse in any other way.
		Date date = getSystemMinDate();
		SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtil.DateTimeFormatTemplate);
		try {
			date = dateFormat.parse(strDate);
		} catch (ParseException e) {
		}
		return date;
	}
	/** 
	 * @hide JSON date format is /Date(9991231231+0800)/
	 * @return Date time
	 */
	public static Date parseFromJson(String jsonDate){
		Date date = getSystemMinDate();		
		int posEnd = jsonDate.indexOf("+");
		// Index 6 skips the six-character "/Date(" prefix, and posEnd stops before '+'. The zone
		// suffix is therefore ignored, and the number is read as epoch milliseconds. For example,
		// "/Date(1000+0800)/" gives 1000 ms. A '+' must follow index 6, or substring throws before
		// the try block.
		String strMillis = jsonDate.substring(6,posEnd);
		try{
			long millis = Long.parseLong(strMillis);
			date = new Date(millis);
		}
		catch (NumberFormatException e){			
		}
		return date;
	}
	public static String dateToString(Date date){
		SimpleDateFormat format = new SimpleDateFormat(DateUtil.DateFormatTemplate);
		return format.format(date);
	}
	/**
	 * Returns an empty string for null. dateToString has no such check.
	 */
	public static String dateTimeToString(Date date){
		String strDate = "";
		if(date!=null){
		SimpleDateFormat format = new SimpleDateFormat(DateUtil.DateTimeFormatTemplate);
		strDate = format.format(date);
		}
		return strDate;
	}
	public static String dateTimeToUtcString(Date date){
		// Subtracts the local offset before formatting in the local zone, so the printed text
		// reads as the UTC wall-clock time.
		Date dt = convertToUtcTime(date);
		SimpleDateFormat format = new SimpleDateFormat(DateUtil.DateTimeFormatTemplate);
		return format.format(dt);
	}
	public static String dateToString(Date date, String formatStyle)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtil.DateFormatTemplate);
		String strDate =null;
		// Only "SHORT", "MEDIUM" and "FULL" are recognised, each in the default locale. Any other
		// value returns null, and a null style throws on equals.
		if (formatStyle.equals("SHORT"))
		{
			strDate = (DateFormat.getDateInstance(DateFormat.SHORT)).format(date);  
		}
		else if(formatStyle.equals("MEDIUM"))
		{
			strDate = (DateFormat.getDateInstance(DateFormat.MEDIUM)).format(date);
		}
		else if(formatStyle.equals("FULL"))
		{
			strDate = (DateFormat.getDateInstance(DateFormat.FULL)).format(date);
		}
		return strDate;
	}
	
	public static String getDateString(String datetime){
	  // Input goes through the date-time template, so a date-only or malformed string falls back
	  // to the minimum date before being formatted in the default locale's date style.
	  Date date = parseDateTime(datetime);
	  DateFormat df = DateFormat.getDateInstance();
	  String datestring = df.format(date);
	  return datestring;
	}
	public static String getTimeString(String datetime){
	  Date date = parseDateTime(datetime);
	  SimpleDateFormat df = new SimpleDateFormat(DateUtil.TimeFormatTemplate);
	  String time = df.format(date);
	  return time;
	}
	public static String getTimeString(Date datetime){
		SimpleDateFormat df = new SimpleDateFormat(DateUtil.TimeFormatTemplate);
		String time = df.format(datetime);
		return time;
	}
	
    public static Date getCurrentDatePart(){
    	// Local midnight of today.
    	Date dt = getCurrentDateTime();
    	return getDatePart(dt);
    }
    
	public static Date getDatePart(Date dt){
		Calendar c = Calendar.getInstance();
		c.setTime(dt);
		Calendar c2 = getDatePart(c);
		return c2.getTime();
	}	
	
    public static Calendar getDatePart(Calendar c){
    	Calendar newc = Calendar.getInstance();
    	// Works on a copy, so the caller's Calendar is left unchanged.
    	newc.setTimeInMillis(c.getTimeInMillis());
    	// HOUR, HOUR_OF_DAY and AM_PM are all cleared because Calendar rebuilds the hour from
    	// whichever of them was set last. With all time fields cleared they default to 0, which
    	// gives local midnight.
    	newc.clear(Calendar.HOUR);
    	newc.clear(Calendar.HOUR_OF_DAY);
    	newc.clear(Calendar.AM_PM);
    	newc.clear(Calendar.MINUTE);
    	newc.clear(Calendar.SECOND);
    	newc.clear(Calendar.MILLISECOND);
    	return newc;
    }	
    /** 
     * Gets current date String 
     * @return date in the default locale's date format
     */	
	public static String getCurrentDateString(){
		// Formats and then reparses, which drops the milliseconds; the result is printed in the
		// default locale's date style.
		String dtStr = dateTimeToString(new Date());
		dtStr = getDateString(dtStr);
		return dtStr;
	}
    /** Gets current datetime.  
     * @return  Current date time of the device
     */
    public static Date getCurrentDateTime(){
    	return new Date();
    }
    public static String getCurrentDateTimeString(){
    	return dateTimeToString(getCurrentDateTime());
    }  
    public static String getCurrentUtcDateTimeString(){
    	return dateTimeToUtcString(getCurrentDateTime());
    }
    /** Convert local time to UTC time
	 * @param date  local date time
	 * @return UTC date time
	 */
    public static Date convertToUtcTime(Date date){
    	long gmtTime = date.getTime();
    	TimeZone localZone = TimeZone.getDefault();
    	// The offset is taken at the given instant. At UTC+8 it is 28,800,000 ms, so 20:00 becomes
    	// 12:00. Near a daylight-saving change, convertToUtcTime and convertToLocalTime may not
    	// undo each other exactly.
    	int offset = localZone.getOffset(gmtTime);
    	Date gmtDate = new Date(gmtTime - offset);
    	return gmtDate;	    	
    }
    /** Convert UTC time to local time
     * @param date  UTC date time
     * @return local date time
     */
    public static Date convertToLocalTime(Date date){
        long gmtTime = date.getTime();
        TimeZone localZone = TimeZone.getDefault();
        int offset = localZone.getOffset(gmtTime);
        Date gmtDate = new Date(gmtTime + offset);
        return gmtDate;
    }
    /** Get one day end.
     * @param fromTime  local date time
     * @return one day end
     */
    public static Date getOneDayEnd(Date fromTime){
    	Date fromDate = getDatePart(fromTime); 
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(fromDate); 
    	// Adding one day and then subtracting one second gives 23:59:59 of the same local day.
    	// Calendar.add carries across month and year ends.
    	cal.add(Calendar.DATE,1);
    	cal.add(Calendar.SECOND,-1);
    	return cal.getTime();
    }
    /** Gets local date time string   
     * @param dt  UTC date time
     * @return local date time
     */
    public static String getLocalDateTimeString(Date dt){
    	Date localDate = convertToLocalTime(dt);
    	return dateTimeToString(localDate);
    }
    
    public static long getMillisTime(String time){
    	long retVal;
    	// Null and empty input both fall back to the current time, as does any text that cannot be
    	// parsed.
    	if(TextUtils.isEmpty(time)) {
    		// 如果时间戳为空值，返回当前时间
    		retVal = new Date().getTime();
    	}
    	else{
    		Date date = null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
				date = sdf.parse(time);
			} catch (ParseException e) {
				// 无法解析的时间同空值，返回当前时间
				date = new Date();
			}
  			retVal = date.getTime();
    	}
    	return retVal;
    }
    
    public static long getMillsTime2(String time){
    	long retVal;
    	if(TextUtils.isEmpty(time)) {
    		// 如果时间戳为空值，返回当前时间
    		retVal = new Date().getTime();
    	}
    	else{
    		Date date = null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
				// Keeps at most the first 19 characters and turns 'T' into a space, so ISO-style
				// text such as yyyy-MM-ddTHH:mm:ss.SSS+08:00 is cut to the seconds. Any zone
				// suffix is dropped, and the time is read in the device zone.
				String newstr = time.substring(0, Math.min(19, time.length())).replace('T', ' ');
				date = sdf.parse(newstr);
			} catch (ParseException e) {
				// 无法解析的时间同空值，返回当前时间
				date = new Date();
			}
			retVal = date.getTime();
    	}
    	return retVal;
    }
    
    public static long parseDatetime(String datetime){
    	long retVal = 0;
    	try{
    		SimpleDateFormat formatter = new SimpleDateFormat 
            ("yyyy-MM-dd HH:mm:ss");
    		// A fixed GMT+8 zone is used whatever the device zone is. Any failure, including null
    		// input, returns 0.
    		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        	retVal =  formatter.parse(datetime).getTime();
    	}
    	catch(Exception ex){    		
    	}
		return retVal;
    }
    /**    毫秒数转时间字符串    
     * 
     * @param millisTime    时间的毫秒数
     * @return  yyyy-M-d HH:mm:ss
     */
    public static String getStrTime(long millisTime) { 
    	// Formats in the device zone, unlike ms2Date.
    	Calendar calendar = Calendar.getInstance(); 
    	calendar.setTimeInMillis(millisTime); 
    	Date date = calendar.getTime(); 
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss"); 
    	return sdf.format(date); 
    	} 
    @SuppressWarnings("unchecked")
	@Override
    public int compare(Object date1, Object date2) {
    	Date begin = (Date) date1;
    	Date end   = (Date) date2;
    	
    	// Ascending natural order; a null argument throws.
    	return begin.compareTo(end);
	}
    public static boolean compareDate(Object date1, Object date2){
    	Date begin = (Date) date1;
    	Date end   = (Date) date2;
    	// True only when the first date is strictly after the second, so equal dates give false.
    	return begin.after(end);
    }
    /**
     * 毫秒转时间
     */
    public static String ms2Date(long ms){
    	String time="";
    	SimpleDateFormat formatter = new SimpleDateFormat
        ("yyyy-MM-dd HH:mm:ss");
		// Formatting in GMT makes the same milliseconds print the same text on every device.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    	Date datetime = new Date(ms);
    	time = formatter.format(datetime);
    	return time;
    	
    }
    /**
     * 秒转成分
     * 重新计算，如果恰好为整数，则直接显示，如果有余数，则+1分钟
     */
	
	public static String secondToMinute(String second){
		int sec = Integer.parseInt(second);
		int min = 0;
		int reVal = 0;
		// Rounds up to whole minutes: 0 gives 0, 59 gives 1, 60 gives 1, 61 gives 2 and 125 gives
		// 3. Negative input truncates toward zero, and non-numeric text throws
		// NumberFormatException.
		min = sec/60;
		if(min==0){
			if(sec%60>0){
				reVal = 1;
			}
		}else{
			if(sec%60>0){
				min++;
			}
			reVal = min;
		}
		return String.valueOf(reVal);
	}
	/**
	 * 分转化成秒
	 */
	public static int minuteToSecond(String minute){
		int reVal=0;
		int min = Integer.parseInt(minute);
		// Overflows int above 35791394 minutes and wraps to a negative or wrong value.
		reVal= min*60;
		return reVal;
	}
	
    /**
     * 排序时间 
     */
	 public static List<String> SortDateList(List<String> timeList){
		 // Sorts the given list in place by string order and returns that same list. String order
		 // matches time order only for fixed-width, zero-padded text; unpadded text puts -10-
		 // before -9-.
		 Collections.sort(timeList);
		 return timeList;
	 }
	 
	 public static Date toDate(String sdate) {
		    Date date = null;
		    try {
		      SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		      date = dateFormater.parse(sdate);
		    } catch (ParseException e) {
		    }
		    // Unlike the other parsers, this one returns null when parsing fails.
		    return date;
		  }

	 public static int getTwoDay(String aDate1,String aDate2) 
	 { 
	SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd"); 
	Date date = null; 
	Date mydate = null; 
	long day = 0; 
	try 
	{ 
	date = myFormatter.parse(aDate1); 
	mydate = myFormatter.parse(aDate2);	
	// Gives aDate1 minus aDate2 in whole days, truncated toward zero, so a 23-hour span across a
	// daylight-saving change counts as 0. Any exception returns 0.
	day = (date.getTime() - mydate.getTime()) / (24*60*60*1000); 
	} 
	catch (Exception e) 
	{ 
	return (int)day; 
	} 
	return  (int)day; 
	} 
	 
}
