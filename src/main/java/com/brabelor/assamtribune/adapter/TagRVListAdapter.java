/*
 * Binds each tag of the list to a row whose tick shows the tag's entry in the selection map, and
 * flips that entry on a tap. The adapter keeps the map it was given, not a copy, so every flip
 * made in onClick is seen by whoever else holds the same map. A tag that has no entry in the map
 * counts as unselected.
 */
package com.brabelor.assamtribune.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.data.MyTag_Entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of notification tags: each row shows the tag with its tick, and a tap flips the tag's entry
 * in the selection map the screen saves on Done.
 */
public class TagRVListAdapter extends RecyclerView.Adapter<TagRVListAdapter.TagHolder> {
	Context context;
	ArrayList<MyTag_Entity> alTag;
	HashMap<String, Boolean> hashMap_Tag;

	public TagRVListAdapter(Context context, ArrayList<MyTag_Entity> alTag,
			HashMap<String, Boolean> hashMap_Tag) {
		this.context = context;
		this.alTag = alTag;
		this.hashMap_Tag = hashMap_Tag;
	}

	@Override
	public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TagHolder(LayoutInflater.from(context).inflate(R.layout.tag_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final TagHolder holder, int position) {
		// The tag name is the map key, so two tags with the same name share one entry and toggle
		// together.
		final String name = alTag.get(position).getTags();
		holder.txtvwTag.setText(name);
		// Boolean.TRUE.equals treats a missing (null) entry as false without unboxing it.
		holder.imgvwTick.setImageResource(Boolean.TRUE.equals(hashMap_Tag.get(name))
				? R.drawable.red_selection_tick_hdpi : R.drawable.tick_off);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing or false entry becomes true and a true entry becomes false, so a first
				// tap on an untouched tag selects it.
				hashMap_Tag.put(name, !Boolean.TRUE.equals(hashMap_Tag.get(name)));
				// The position is read when the tap happens, not captured at bind time, because
				// the row may have moved since; rebinding redraws the tick from the updated map.
				notifyItemChanged(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return alTag.size();
	}

	static class TagHolder extends RecyclerView.ViewHolder {
		TextView txtvwTag;
		ImageView imgvwTick;

		TagHolder(View itemView) {
			super(itemView);
			txtvwTag = (TextView) itemView.findViewById(R.id.xtxtvwTag);
			imgvwTick = (ImageView) itemView.findViewById(R.id.ximgvwTick);
		}
	}
}
