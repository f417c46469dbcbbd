/*
 * Builds navigation requests from the start screen to the consent, privacy-policy and app-scan
 * destinations through the shared `actions` factory. The consent action carries no arguments, so
 * it uses the library's `ActionOnlyNavDirections` with just an action id. The other two actions
 * wrap one argument each and put it in a fresh Bundle under the same keys that the consent
 * screen's directions use ("licenseType", "instantScan"). The destination therefore receives the
 * same argument layout whichever screen it is reached from. Equality and hashing depend only on
 * that argument.
 */
package app.list;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zendavan.R;

public abstract class MainFragmentDirections {
   /**
    * One shared factory.
    */
   public static final MainFragmentDirections.ActionFactory actions = new MainFragmentDirections.ActionFactory();

   public static final class ActionFactory {
      public final NavDirections actionStartFragmentToConsentFragment() {
         // No Bundle is needed here, because the consent destination takes no arguments from this
         // action.
         return new ActionOnlyNavDirections(R.id.action_startFragment_to_consentFragment);
      }

      public final NavDirections actionStartFragmentToPrivacyPolicyFragment(int licenseType) {
         // `licenseType` is passed through unchecked, so any int is accepted.
         return new MainFragmentDirections.ActionStartFragmentToPrivacyPolicyFragment(licenseType);
      }

      public final NavDirections actionStartFragmentToScanAppsFragment(boolean instantScan) {
         return new MainFragmentDirections.ActionStartFragmentToScanAppsFragment(instantScan);
      }

      private ActionFactory() {
      }
   }

   private static final class ActionStartFragmentToPrivacyPolicyFragment implements NavDirections {
      private final int licenseType;
      private final int actionId;

      public ActionStartFragmentToPrivacyPolicyFragment(int licenseType) {
         this.licenseType = licenseType;
         // Each instance of this class gets the same action id, which is why it plays no part in
         // equality.
         this.actionId = R.id.action_startFragment_to_privacyPolicyFragment;
      }

      @Override
      public Bundle getArguments() {
         // Each call builds a new Bundle, so changes made by the receiver do not flow back into
         // this object.
         Bundle result = new Bundle();
         // The key must match the one read by `PrivacyPolicyFragmentArgs.createFromBundle`, which
         // throws when the key is missing.
         result.putInt("licenseType", this.licenseType);
         return result;
      }

      @Override
      public int getActionId() {
         return this.actionId;
      }

      @Override
      public boolean equals(Object o) {
         // A same-reference check returns true at once; otherwise the other object must be this
         // exact class with an equal `licenseType`.
         if (this != o) {
            if (!(o instanceof MainFragmentDirections.ActionStartFragmentToPrivacyPolicyFragment)) {
               return false;
            }

            MainFragmentDirections.ActionStartFragmentToPrivacyPolicyFragment other = (MainFragmentDirections.ActionStartFragmentToPrivacyPolicyFragment)o;
            if (this.licenseType != other.licenseType) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         // `licenseType` doubles as the hash (for example, 7 gives 7), which is consistent with
         // equality on that single field.
         return this.licenseType;
      }

      @Override
      public String toString() {
         return "ActionStartFragmentToPrivacyPolicyFragment(licenseType=" + this.licenseType + ")";
      }
   }

   private static final class ActionStartFragmentToScanAppsFragment implements NavDirections {
      private final boolean instantScan;
      private final int actionId;

      public ActionStartFragmentToScanAppsFragment(boolean instantScan) {
         this.instantScan = instantScan;
         this.actionId = R.id.action_startFragment_to_scanAppsFragment;
      }

      @Override
      public Bundle getArguments() {
         Bundle result = new Bundle();
         // Stored under "instantScan", the same key used by the consent screen's scan action.
         result.putBoolean("instantScan", this.instantScan);
         return result;
      }

      @Override
      public int getActionId() {
         return this.actionId;
      }

      @Override
      public boolean equals(Object o) {
         if (this != o) {
            if (!(o instanceof MainFragmentDirections.ActionStartFragmentToScanAppsFragment)) {
               return false;
            }

            MainFragmentDirections.ActionStartFragmentToScanAppsFragment other = (MainFragmentDirections.ActionStartFragmentToScanAppsFragment)o;
            if (this.instantScan != other.instantScan) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         // Both branches leave `result` equal to the field, so the hash is 1 for true and 0 for
         // false.
         boolean scan = this.instantScan;
         boolean result;
         if (scan) {
            result = true;
         } else {
            result = scan;
         }

         return result ? 1 : 0;
      }

      @Override
      public String toString() {
         return "ActionStartFragmentToScanAppsFragment(instantScan=" + this.instantScan + ")";
      }
   }
}
