create table if not exists speedType (
	date datetime,
	name varchar(50),
	title varchar(60),
	typeTime int,
	grossSpeed float,
	accuracy float,
	netSpeed float
);
