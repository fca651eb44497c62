/*
 * Adapts a list of CallDetails to list rows, one row per element. Each row shows the operator
 * icon, a call-type icon, the name or number, date, duration and operator name. A fresh row view
 * is inflated for every position.
 */
package animation.phonenolocator.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import animation.phonenolocator.R;

import java.util.List;

public class Calldetailsadapter extends BaseAdapter {

    Context context;
   /**
    * The list is held by reference, so changes made to it elsewhere show up at the next getCount
    * or getView.
    */
   List<CallDetails> callList;

    public Calldetailsadapter(Context context, List<CallDetails> callList) {
        this.context=context;
        this.callList=callList;
    }

    @Override
    public int getCount() {
        return callList.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0. Code that needs the record has to
     * index callList itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Always inflates a new view and never reuses convertView, with no parent passed.
        convertView=LayoutInflater.from(context).inflate(R.layout.calldetails_item,null);
        ImageView ivCallType=convertView.findViewById(R.id.ivcalltype);
        TextView tvPhone=convertView.findViewById(R.id.tvphone);
        TextView tvCalldate=convertView.findViewById(R.id.tvcalldate);
        TextView tvCallduration=convertView.findViewById(R.id.tvcallduration);
        TextView tvOpname=convertView.findViewById(R.id.tvopname);
        ImageView ivOpIcon=convertView.findViewById(R.id.network_provider);

        ivOpIcon.setImageResource(callList.get(position).getOpicon());
        // Matching is exact and case-sensitive against "OUTGOING", "INCOMING" and "MISSED". A null
        // or different type leaves the layout's default image.
        if(callList.get(position).getCalltype()!=null)
        {
            if(callList.get(position).getCalltype().equals("OUTGOING"))
            {
                ivCallType.setImageResource(R.drawable.out);
            }
            else if(callList.get(position).getCalltype().equals("INCOMING"))
            {
                ivCallType.setImageResource(R.drawable.in);
            }
            else if(callList.get(position).getCalltype().equals("MISSED"))
            {
                ivCallType.setImageResource(R.drawable.miscall);
            }
        }
        // The contact name is preferred, and the number is shown only when the name is null.
        if(callList.get(position).getName()!=null)
        {
            tvPhone.setText(callList.get(position).getName());
        }
        else
        {
            tvPhone.setText(callList.get(position).getPhonenumber());
        }
        tvCalldate.setText(callList.get(position).getCalldate());
        tvCallduration.setText(callList.get(position).getCallduration());
        // A record with no operator name, such as one built from a number alone, shows "Unknown".
        if(callList.get(position).getOpname()!=null){
            tvOpname.setText(callList.get(position).getOpname());
        }else {
            tvOpname.setText("Unknown");
        }

        return convertView;
    }
}
