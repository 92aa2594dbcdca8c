// Stand-in for the ContactsUtils B4A class module (b4a.example.contactsutils), written from this app's calls: it reads Android's contacts provider.
package b4a.example;

import android.database.Cursor;
import android.provider.ContactsContract;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class contactsutils {
	public BA ba;

	public static class _cucontact {
		public String DisplayName;
		public long Id;
	}

	public static class _cuphone {
		public String Number;
		public String PhoneType;
	}

	public String _initialize(BA _ba) {
		ba = _ba;
		return "";
	}

	/** Every contact (only those with a phone number when the flag is set), as _cucontact items. */
	public List _findallcontacts(boolean _onlywithphonenumber) {
		List l = new List();
		l.Initialize();
		Cursor c = ba.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts.HAS_PHONE_NUMBER },
				null, null, null);
		try {
			while (c.moveToNext()) {
				if (_onlywithphonenumber && c.getInt(c.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 0)
					continue;
				_cucontact ct = new _cucontact();
				ct.Id = c.getLong(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
				ct.DisplayName = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
				l.Add(ct);
			}
		} finally {
			c.close();
		}
		return l;
	}

	/** The contact's phone numbers, as _cuphone items. */
	public List _getphones(long _id) {
		List l = new List();
		l.Initialize();
		Cursor c = ba.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.TYPE },
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { String.valueOf(_id) }, null);
		try {
			while (c.moveToNext()) {
				_cuphone p = new _cuphone();
				p.Number = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// PhoneType is the provider's numeric TYPE as text, so a mobile number gives "2";
				// the ContactsUtils module turns that number into a name such as "mobile".
				p.PhoneType = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
				l.Add(p);
			}
		} finally {
			c.close();
		}
		return l;
	}
}
