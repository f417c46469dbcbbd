/*
 * Holds the one required argument of the privacy-policy destination, an int `licenseType`.
 * `fromBundle` hands the incoming Bundle to the shared factory, which throws if the key is
 * missing. Otherwise it wraps the value in an immutable object whose equality and hash depend only
 * on that int.
 */
package app.list;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyFragmentArgs implements NavArgs {
   public static final PrivacyPolicyFragmentArgs.PrivacyPolicyFragmentArgsFactory factory = new PrivacyPolicyFragmentArgs.PrivacyPolicyFragmentArgsFactory();
   private final int licenseType;

   /**
    * Shortcut to the factory; an argument Bundle without the key fails here with
    * `IllegalArgumentException`.
    */
   public static final PrivacyPolicyFragmentArgs fromBundle(Bundle bundle) {
      return factory.createFromBundle(bundle);
   }

   public final int getLicenseType() {
      return this.licenseType;
   }

   public PrivacyPolicyFragmentArgs(int licenseType) {
      this.licenseType = licenseType;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (!(o instanceof PrivacyPolicyFragmentArgs)) {
            return false;
         }

         PrivacyPolicyFragmentArgs other = (PrivacyPolicyFragmentArgs)o;
         if (this.licenseType != other.licenseType) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // The hash is the int itself, matching equality on that one field.
      return this.licenseType;
   }

   @Override
   public String toString() {
      return "PrivacyPolicyFragmentArgs(licenseType=" + this.licenseType + ")";
   }

   public static final class PrivacyPolicyFragmentArgsFactory {
      public final PrivacyPolicyFragmentArgs createFromBundle(Bundle bundle) {
         Intrinsics.checkNotNullParameter(bundle, "bundle");
         // The class loader is set before reading, so values in the Bundle that must be rebuilt
         // from parcels can resolve this app's classes.
         bundle.setClassLoader(PrivacyPolicyFragmentArgs.class.getClassLoader());
         int licenseType;
         // There is no default value: a missing key is an error, not zero.
         if (bundle.containsKey("licenseType")) {
            licenseType = bundle.getInt("licenseType");
         } else {
            throw new IllegalArgumentException("Required argument \"licenseType\" is missing and does not have an android:defaultValue");
         }

         return new PrivacyPolicyFragmentArgs(licenseType);
      }

      private PrivacyPolicyFragmentArgsFactory() {
      }
   }
}
