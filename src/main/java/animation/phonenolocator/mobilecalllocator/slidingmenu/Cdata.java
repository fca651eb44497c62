/*
 * Holds four strings, country, isocode, ccode and cimage, set in the constructor and read through
 * getters. The fields are package-private, so classes in this package can also read or change them
 * directly.
 */
package animation.phonenolocator.mobilecalllocator.slidingmenu;

public class Cdata {
    String country;
    String isocode;
    String ccode;
    String cimage;
    public String getCountry() {
        return this.country;
    }

    public String getIsocode() {
        return this.isocode;
    }

    public String getCcode() {
        return this.ccode;
    }

    public String getcimage() {
        return this.cimage;
    }

    public Cdata(String country, String isocode, String ccode, String cimage) {

        this.country = country;
        this.isocode = isocode;
        this.ccode = ccode;
        this.cimage = cimage;

    }
}
