/*
 * Holds a flat set of mutable settings as public fields, each starting as an empty string, zero or
 * false, so no field is null until one is assigned.
 */
package app.model;

/**
 * Being Cloneable lets Object.clone copy it field by field; every field is a primitive or an
 * immutable String, so such a copy shares no mutable state.
 */
public final class SettingsRecord implements Cloneable {
    public String textOne = "";
    public String textTwo = "";
    public String textThree = "";
    public String textFour = "";
    public String textFive = "";
    public String textSix = "";
    public String textSeven = "";
    public String textEight = "";
    public String textNine = "";
    public int countOne = 0;
    public String textTen = "";
    public long amountOne = 0L;
    public int countTwo = 0;
    public boolean flagOne = false;
    public String textEleven = "";
    public String textTwelve = "";
    public String textThirteen = "";
    public long amountTwo = 0L;
    public int countThree = 0;
}
