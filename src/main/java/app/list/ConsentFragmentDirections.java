/*
 * Builds navigation requests that leave the consent screen for the privacy-policy or app-scan
 * destination. The shared `actions` factory returns `NavDirections` objects, each pairing a fixed
 * action resource id with one argument. The argument is written into a fresh Bundle under a fixed
 * key, and the destination reads it back by that key. Equality and hashing look only at the
 * argument, because every instance of a given class carries the same action id.
 */
package app.list;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.zendavan.R;

public abstract class ConsentFragmentDirections {
   /**
    * One shared factory.
    */
   public static final ConsentFragmentDirections.ActionFactory actions = new ConsentFragmentDirections.ActionFactory();

   public static final class ActionFactory {
      /**
       * Wraps `licenseType` unchanged; no range check is made, so any int reaches the destination.
       */
      public final NavDirections actionConsentFragmentToPrivacyPolicyFragment(int licenseType) {
         return new ConsentFragmentDirections.ActionConsentFragmentToPrivacyPolicyFragment(licenseType);
      }

      public final NavDirections actionConsentFragmentToScanAppsFragment(boolean instantScan) {
         return new ConsentFragmentDirections.ActionConsentFragmentToScanAppsFragment(instantScan);
      }

      private ActionFactory() {
      }
   }

   private static final class ActionConsentFragmentToPrivacyPolicyFragment implements NavDirections {
      private final int licenseType;
      private final int actionId;

      public ActionConsentFragmentToPrivacyPolicyFragment(int licenseType) {
         this.licenseType = licenseType;
         // The action id is fixed per class, so two instances differ only in `licenseType`.
         this.actionId = R.id.action_consentFragment_to_privacyPolicyFragment;
      }

      @Override
      public Bundle getArguments() {
         // A new Bundle is built on each call, so a caller that changes the returned Bundle does
         // not affect this object or later calls.
         Bundle result = new Bundle();
         // The key must match what `PrivacyPolicyFragmentArgs.createFromBundle` reads; if the key
         // is absent there, an `IllegalArgumentException` is thrown.
         result.putInt("licenseType", this.licenseType);
         return result;
      }

      @Override
      public int getActionId() {
         return this.actionId;
      }

      @Override
      public boolean equals(Object o) {
         // An identical reference skips the checks; otherwise the type is checked and then
         // `licenseType` alone is compared, since `actionId` is the same for every instance of
         // this class.
         if (this != o) {
            if (!(o instanceof ConsentFragmentDirections.ActionConsentFragmentToPrivacyPolicyFragment)) {
               return false;
            }

            ConsentFragmentDirections.ActionConsentFragmentToPrivacyPolicyFragment other = (ConsentFragmentDirections.ActionConsentFragmentToPrivacyPolicyFragment)o;
            if (this.licenseType != other.licenseType) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         // The hash is the argument itself (for example, `licenseType` 3 hashes to 3), which keeps
         // equal objects hashing equally.
         return this.licenseType;
      }

      @Override
      public String toString() {
         return "ActionConsentFragmentToPrivacyPolicyFragment(licenseType=" + this.licenseType + ")";
      }
   }

   private static final class ActionConsentFragmentToScanAppsFragment implements NavDirections {
      private final boolean instantScan;
      private final int actionId;

      public ActionConsentFragmentToScanAppsFragment(boolean instantScan) {
         this.instantScan = instantScan;
         this.actionId = R.id.action_consentFragment_to_scanAppsFragment;
      }

      @Override
      public Bundle getArguments() {
         Bundle result = new Bundle();
         // The destination reads the scan flag under the key "instantScan".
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
            if (!(o instanceof ConsentFragmentDirections.ActionConsentFragmentToScanAppsFragment)) {
               return false;
            }

            ConsentFragmentDirections.ActionConsentFragmentToScanAppsFragment other = (ConsentFragmentDirections.ActionConsentFragmentToScanAppsFragment)o;
            if (this.instantScan != other.instantScan) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         // The branch always yields the field's own value, so true hashes to 1 and false to 0.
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
         return "ActionConsentFragmentToScanAppsFragment(instantScan=" + this.instantScan + ")";
      }
   }
}
