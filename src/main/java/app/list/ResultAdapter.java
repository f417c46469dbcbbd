/*
 * Feeds a `RecyclerView` list of scan results, showing one row per `ScanStage` with an icon and a
 * styled line of text. `onCreateViewHolder` inflates the row and caches its two views in a
 * `ResultViewHolder`. Binding then tints the icon and passes the text view to the shared
 * formatter. The formatter picks a branch by stage index (junk, viruses or other) and fills the
 * string resource with the matching count or amount. It then makes the leading number coloured and
 * bold and shrinks the rest of the line.
 */
package app.list;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavan.R;

import kotlin.jvm.internal.Intrinsics;

import app.cleaner.ScanStage;

import java.util.Arrays;
import java.util.List;

/**
 * A raw adapter type is used, so `onBindViewHolder` casts the holder back to `ResultViewHolder`.
 */
public final class ResultAdapter extends RecyclerView.Adapter {
   private final Context context;
   /**
    * Every element is expected to be a `ScanStage`; `bindItem` casts each one, and any other type
    * throws `ClassCastException`.
    */
   private final List items;

   public ResultAdapter(Context context, List items) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(items, "items");
      this.context = context;
      this.items = items;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because `onCreateViewHolder` in this class only ever creates
      // `ResultViewHolder` instances.
      this.bindItem((ResultAdapter.ResultViewHolder)holder, position);
   }

   public void bindItem(ResultAdapter.ResultViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // `position` comes from the `RecyclerView` and lies in 0..`getItemCount()`-1, the range of
      // `items`.
      ScanStage currentItem = (ScanStage)this.items.get(position);
      ((ImageView) holder.getIcon().findViewById(R.id.ivGreenItem)).setImageDrawable(this.context.getResources().getDrawable(currentItem.getIconRes()));
      // The icon switches to the alert colour as soon as anything was detected
      ((ImageView) holder.getIcon().findViewById(R.id.ivGreenItem)).setColorFilter(this.context.getResources().getColor(currentItem.getDetected() == 0 ? currentItem.getColorRes() : R.color.colorAlert));
      // One stateless formatter instance is shared by every row.
      ResultAdapter.ResultTextFormatter formatter = ResultAdapter.ResultTextFormatter.instance;
      TextView textView = holder.getText();
      Intrinsics.checkNotNullExpressionValue(textView, "holder.tvGreenItem");
      formatter.formatInto(textView, currentItem);
   }

   @Override
   public ResultAdapter.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // `attachToRoot` is false because the `RecyclerView` attaches the row itself; passing
      // `parent` still supplies its layout parameters.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.green_list_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026list_item, parent, false)");
      return new ResultAdapter.ResultViewHolder(view);
   }

   public static final class ResultTextFormatter {
      /**
       * The formatter holds no fields, so the one instance is shared by all adapters.
       */
      public static final ResultAdapter.ResultTextFormatter instance = new ResultAdapter.ResultTextFormatter();

      // Highlights the leading number of the result text and shrinks the rest
      public final void formatInto(TextView textView, ScanStage resultHolder) {
         Intrinsics.checkNotNullParameter(textView, "textView");
         Intrinsics.checkNotNullParameter(resultHolder, "resultHolder");
         SpannableString ss;
         String size;
         String format;
         int color;
         // Only the junk stage uses `getProgress()`, only the virus stage uses `getDetected()`,
         // and every other stage shows `getChecked()`.
         if (resultHolder.getStage() == ScanStage.stages.getJunkIndex()) {
            // At or above the stage's ratio the amount is shown; below it the "not found" text
            // replaces the whole line.
            if (resultHolder.getProgress() >= ScanStage.stages.getRatio()) {
               // `Arrays.copyOf` only builds the varargs array. "%.2f" rounds to two decimals
               // (12.345 becomes "12.35"), and the separator follows the default locale.
               size = String.format("%.2f", Arrays.copyOf(new Object[]{resultHolder.getProgress()}, 1));
               Intrinsics.checkNotNullExpressionValue(size, "format(format, *args)");
               format = textView.getContext().getString(resultHolder.getTextRes());
               Intrinsics.checkNotNullExpressionValue(format, "textView.context.getString(resultHolder.stringId)");
               // The spans below cover the first `size.length()` characters, so the string
               // resource must put the number at its very start.
               format = String.format(format, Arrays.copyOf(new Object[]{size}, 1));
               Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
               ss = new SpannableString(format);
               color = textView.getContext().getResources().getColor(resultHolder.getColorRes());
               // Text inserted at either edge does not take the span.
               ss.setSpan(new ForegroundColorSpan(color), 0, size.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               ss.setSpan(new StyleSpan(Typeface.BOLD), 0, size.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               // Everything after the number is drawn at 70% size; with "12.35 MB", for example,
               // characters 0..5 are coloured and bold and the rest shrinks.
               ss.setSpan(new RelativeSizeSpan(0.7F), size.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
               ss = new SpannableString(textView.getContext().getString(R.string.junk_file_not_found));
               // With no number to highlight, the whole message is shrunk and left uncoloured.
               ss.setSpan(new RelativeSizeSpan(0.7F), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
         } else if (resultHolder.getStage() == ScanStage.stages.getVirusesIndex()) {
            format = textView.getContext().getString(resultHolder.getTextRes());
            Intrinsics.checkNotNullExpressionValue(format, "textView.context.getString(resultHolder.stringId)");
            format = String.format(format, Arrays.copyOf(new Object[]{resultHolder.getDetected()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            ss = new SpannableString(format);
            // The count turns to the alert colour as soon as `getDetected()` is non-zero; zero
            // keeps the stage's own colour.
            color = textView.getContext().getResources().getColor(resultHolder.getDetected() == 0 ? resultHolder.getColorRes() : R.color.colorAlert);
            // The span length is the digit count of the value (3 gives 1 character, 12 gives 2),
            // which assumes the formatted text starts with those same digits.
            ss.setSpan(new ForegroundColorSpan(color), 0, String.valueOf(resultHolder.getDetected()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(resultHolder.getDetected()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.7F), String.valueOf(resultHolder.getDetected()).length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         } else {
            format = textView.getContext().getString(resultHolder.getTextRes());
            Intrinsics.checkNotNullExpressionValue(format, "textView.context.getString(resultHolder.stringId)");
            // The remaining stages display how many items were checked, formatted into their own
            // string resource.
            format = String.format(format, Arrays.copyOf(new Object[]{resultHolder.getChecked()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            ss = new SpannableString(format);
            color = textView.getContext().getResources().getColor(resultHolder.getColorRes());
            // As in the virus branch, only the leading digits of the count are coloured and bold.
            ss.setSpan(new ForegroundColorSpan(color), 0, String.valueOf(resultHolder.getChecked()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(resultHolder.getChecked()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.7F), String.valueOf(resultHolder.getChecked()).length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }

         // The styled text replaces whatever an earlier bind left in the recycled view.
         textView.setText((CharSequence)ss);
      }

      private ResultTextFormatter() {
      }
   }

   /**
    * Looks up the icon and text views once per inflated row, so rebinding a recycled row skips the
    * view search.
    */
   public static final class ResultViewHolder extends RecyclerView.ViewHolder {
      private final ImageView icon;
      private final TextView text;

      public ResultViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         this.icon = (ImageView)view.findViewById(R.id.ivGreenItem);
         this.text = (TextView)view.findViewById(R.id.tvGreenItem);
      }

      public final ImageView getIcon() {
         return this.icon;
      }

      public final TextView getText() {
         return this.text;
      }
   }
}
