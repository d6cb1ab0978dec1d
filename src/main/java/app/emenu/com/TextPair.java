/*
 * Mutable key/value string pair whose fields default to empty strings. The value has a setter but
 * no getter, so it is read through the package-visible field.
 */
package app.emenu.com;

public  class TextPair
{
    String key="";
    String value="";

    public TextPair()
    {
        key="";
        value="";
    }

    public TextPair(String key,String value)
    {
        this.key=key;
        this.value=value;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key=key;
    }

    public void setValue(String value)
    {
        this.value=value;
    }
}
