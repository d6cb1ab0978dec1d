package app.emenu.com;

public class DishItem {

    private String name;
    private String code;
    private String price;
	private String unit;
	private String remark;
	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public String getRemark() {
		return remark;
	}

	public String getCode() {
		return code;
	}

	public String getPrice() {
		return price;
	}
	public void setName(String value) {
		name=value;
	}

	public void setUnit(String value) {
		unit=value;
	}

	public void setRemark(String value) {
		remark=value;
	}

	public void setCode(String value) {
		code=value;
	}

	public void setPrice(String value) {
		price=value;
	}
}
