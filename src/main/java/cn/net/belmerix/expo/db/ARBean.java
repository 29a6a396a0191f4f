/*
 * Serializable holder for one AR record: four int fields, eight string fields, and a list derived
 * from the tag image ids. getReferenceImages turns up to four tag ids into ".png" names. Because
 * the list is not transient, it is serialized along with the other fields.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ARBean implements Serializable
{
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * directly without going through the setters.
	 */
	int arid;
	int treasure;
	int success;
	int upload_success;

	String title;
	String hostplaceid;
	String targetplaceid;
	String tagimageid1;
	String tagimageid2;
	String tagimageid3;
	String tagimageid4;
	String showimageid;

	/**
	 * Initialised once per instance and refilled by each call of getReferenceImages.
	 */
	List<String> referenceImages=new ArrayList<String>();

	/**
	 * Appends ".png" to each non-null tag id in order 1 to 4 and returns the shared list. With ids
	 * "a" and "b" set, every call returns [a.png, b.png]. A null id is skipped, but an empty string
	 * still adds ".png".
	 */
	public List<String> getReferenceImages()
	{
		// Without this clear, a second call on a bean with ids "a" and "b" would return [a.png,
		// b.png, a.png, b.png].
		referenceImages.clear();
		if(tagimageid1!=null)
		{
			referenceImages.add(tagimageid1+".png");
		}
		if(tagimageid2!=null)
		{
			referenceImages.add(tagimageid2+".png");
		}
		if(tagimageid3!=null)
		{
			referenceImages.add(tagimageid3+".png");
		}
		if(tagimageid4!=null)
		{
			referenceImages.add(tagimageid4+".png");
		}
		// The bean's own list is returned, not a copy, so a caller's edits change it until the
		// next call clears it.
		return referenceImages;
	}
	
	public int getArid()
	{
		return arid;
	}
	public void setArid(int arid)
	{
		this.arid = arid;
	}
	public int getTreasure()
	{
		return treasure;
	}
	public void setTreasure(int treasure)
	{
		this.treasure = treasure;
	}
	public int getSuccess()
	{
		return success;
	}
	public void setSuccess(int success)
	{
		this.success = success;
	}
	public int getUpload_success()
	{
		return upload_success;
	}
	public void setUpload_success(int upload_success)
	{
		this.upload_success = upload_success;
	}
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public String getHostplaceid()
	{
		return hostplaceid;
	}
	public void setHostplaceid(String hostplaceid)
	{
		this.hostplaceid = hostplaceid;
	}
	public String getTargetplaceid()
	{
		return targetplaceid;
	}
	public void setTargetplaceid(String targetplaceid)
	{
		this.targetplaceid = targetplaceid;
	}
	public String getTagimageid1()
	{
		return tagimageid1;
	}
	public void setTagimageid1(String tagimageid1)
	{
		this.tagimageid1 = tagimageid1;
	}
	public String getTagimageid2()
	{
		return tagimageid2;
	}
	public void setTagimageid2(String tagimageid2)
	{
		this.tagimageid2 = tagimageid2;
	}
	public String getTagimageid3()
	{
		return tagimageid3;
	}
	public void setTagimageid3(String tagimageid3)
	{
		this.tagimageid3 = tagimageid3;
	}
	public String getTagimageid4()
	{
		return tagimageid4;
	}
	public void setTagimageid4(String tagimageid4)
	{
		this.tagimageid4 = tagimageid4;
	}

	public String getShowimageid()
	{
		return showimageid;
	}
	public void setShowimageid(String showimageid)
	{
		this.showimageid = showimageid;
	}
	@Override
	public String toString()
	{
		// referenceImages is left out, so this text shows only the raw tag ids.
		return "ARBean [arid=" + arid + ", treasure=" + treasure + ", success=" + success + ", upload_success="
				+ upload_success + ", title=" + title + ", hostplaceid=" + hostplaceid + ", targetplaceid="
				+ targetplaceid + ", tagimageid1=" + tagimageid1 + ", tagimageid2=" + tagimageid2 + ", tagimageid3="
				+ tagimageid3 + ", tagimageid4=" + tagimageid4 +", showimageid=" + showimageid +"]";
	}

}
