/*
 * Binds paged game module items to rows showing a rank, title, description and rounded icon, and
 * starts the game when a row is tapped. How the rank shows depends on the module type read from
 * ModuleDetailActivity. Icons are downloaded by one AsyncTask per bind, which draws into the image
 * view only if its tag still holds the same URL. Item identity and content are both compared by
 * gameId.
 */
package com.netease.goldenegg.gui.moduledetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.R;
import com.netease.goldenegg.combee.entity.hierarchy.gameModuleDetail.OrderTypeEnum;
import com.netease.goldenegg.game.GameManager;
import com.netease.goldenegg.service.Game.GameEntity;
import com.netease.goldenegg.service.GameModule.GameModuleItemEntity;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ModuleDetailListViewAdapter
    extends PagedListAdapter<GameModuleItemEntity, ModuleDetailListViewAdapter.ViewHolder> {
        private static final String TAG = ModuleDetailListViewAdapter.class.getName();

  private Context mContext;

  ModuleDetailListViewAdapter() {
    // Both checks compare gameId only, so an item whose other fields change but keeps its id
    // counts as unchanged and is not rebound.
    super(new DiffUtil.ItemCallback<GameModuleItemEntity>() {
      @Override public boolean areItemsTheSame(GameModuleItemEntity oldItem, GameModuleItemEntity newItem) {
        return oldItem.gameId.equals(newItem.gameId);
      }

      @Override public boolean areContentsTheSame(GameModuleItemEntity oldItem, GameModuleItemEntity newItem) {
        return oldItem.gameId.equals(newItem.gameId);
      }
    });
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Kept for the icon task, which needs resources after its download ends; it is the context
      // of the last parent that created a holder.
      mContext = parent.getContext();
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_detail_item, parent, false);
      return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, final int position) {
      final GameModuleItemEntity entity = getItem(position);

      // A null item leaves the row as it is.
      if (entity != null) {
          // Plain hides the rank, Asc shows it via setSequence, and any other type leaves the rank
          // views as the reused row had them.
          if (OrderTypeEnum.Plain.value == ModuleDetailActivity.getInstance().getModuleType()) {
              holder.sequence.setVisibility(View.GONE);
          } else if(OrderTypeEnum.Asc.value == ModuleDetailActivity.getInstance().getModuleType()){
              setSequence(holder, position);
          }

          holder.title.setText(entity.name);
          holder.description.setText(entity.description);
          // A non-clickable button does not consume taps, so touches on it reach the row's click
          // listener.
          holder.button.setClickable(false);

          // The click copies the item's id, type, game URL and fact id into a GameEntity for
          // GameManager, then logs an analytics event through MobclickAgent named after the
          // module, with a 1-based position: position 0 is sent as 1.
          holder.itemLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  GameEntity gameEntity = new GameEntity();
                  gameEntity.entityId = entity.gameId;
                  gameEntity.type = entity.itemType;
                  gameEntity.gameUrl = entity.gameUrl;
                  gameEntity.factGameId = entity.factGameId;
                  GameManager.getInstance().startGame(gameEntity);

                  Map<String, Object> map = new HashMap<>();
                  map.put("item_position", position+1);
                  String eventId = String.format("%s_sp", ModuleDetailActivity.getInstance().getModuleName());
                  MobclickAgent.onEventObject(GoldenEggApp.getMyApplication(), eventId, map);
              }
          });

          String url = entity.icon;
          if (TextUtils.isEmpty(url)) {
              url = entity.image;
          }
          // Tagging the view with the URL lets the icon task check later that this holder was not
          // rebound to another item in the meantime.
          holder.image.setTag(url);
          new ModuleDetailListViewAdapter.LoadIconAsyncTask(url, holder.image).execute();
      }
  }

  /**
   * Example: position 0 becomes rank 1 and shows drawable icon_sequence_1; ranks 1 to 3 use
   * images, and position 4 shows the text 5.
   */
  private void setSequence(ViewHolder holder, final int position) {
      int num = position + 1;
      if (num <= 3) {
          holder.sequenceImage.setVisibility(View.VISIBLE);
          holder.sequence.setVisibility(View.GONE);

          Context ma = GoldenEggApp.getMyApplication();
          String name = "icon_sequence_" + num;
          @SuppressLint("DiscouragedApi") int id = ma.getResources().getIdentifier(name, "drawable", ma.getPackageName());
          holder.sequenceImage.setImageDrawable(ma.getResources().getDrawable(id));
      } else {
          holder.sequence.setVisibility(View.VISIBLE);
          holder.sequenceImage.setVisibility(View.GONE);
          holder.sequence.setText(String.valueOf(num));
      }
  }

  /**
   * Ids are adapter positions, so they identify slots, not games.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Looks up the row's child views once per inflated row, so binds need no further searching.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
      LinearLayout itemLayout;

      TextView sequence;

      ImageView sequenceImage;

      ImageView image;

      TextView title;

      TextView description;

      Button button;

      ViewHolder(View view) {
          super(view);
          itemLayout = view.findViewById(R.id.moduleDetailItem);

          sequenceImage = view.findViewById(R.id.itemSequenceImage);
          sequence = view.findViewById(R.id.itemSequence);

          image = view.findViewById(R.id.itemIcon);

          title = view.findViewById(R.id.itemTitle);

          description = view.findViewById(R.id.itemDescription);

          button = view.findViewById(R.id.itemButton);
      }
  }

  // 异步加载icon
  class LoadIconAsyncTask extends AsyncTask<Void, Void, Bitmap> {
      String mIconUrl;
      ImageView mImageView;

      LoadIconAsyncTask(String iconUrl, ImageView imageView) {
          mIconUrl = iconUrl;
          mImageView = imageView;
      }

      /**
       * Runs on a background thread; a bad URL, a network failure or any other exception is logged
       * and yields null, as does data BitmapFactory cannot decode.
       */
      @Override
      protected Bitmap doInBackground(Void... params) {
          try {
              URL url = new URL(mIconUrl);
              InputStream in = url.openConnection().getInputStream();
              return BitmapFactory.decodeStream(in);
          } catch (Exception e) {
              Log.e(TAG, "load icon error: " + e.getMessage());
              return null;
          }
      }

      @Override
      protected void onPostExecute(Bitmap result) {
          super.onPostExecute(result);
          // Null results are dropped; otherwise the tag check skips drawing when the view now
          // belongs to a different URL, so a slow download cannot overwrite a newer icon.
          if (result == null) {
              return;
          }
          // 以圆角图显示icon
          if (mImageView != null && TextUtils.equals(mIconUrl, (CharSequence) mImageView.getTag())) {
              RoundedBitmapDrawable roundedBitmapDrawable =
                  RoundedBitmapDrawableFactory.create(mContext.getResources(), result);
              // The corner radius is a fifth of the bitmap width by integer division: 100 px wide
              // gives 20, and 98 gives 19.
              roundedBitmapDrawable.setCornerRadius((result.getWidth()) / 5);
              roundedBitmapDrawable.setAntiAlias(true);
              mImageView.setImageDrawable(roundedBitmapDrawable);
          }
      }
  }
}
